package ly.img.text.design

import android.graphics.Paint
import app.model.geometry.PooledRect
import app.text.attributes.ObviLixAttributes
import editor.sdk.core.backend.engine.model.asset.AssetModel
import editor.sdk.core.backend.engine.model.asset.Font
import ly.img.android.pesdk.backend.model.state.AssetConfig
import util.random.Seedable
import kotlin.reflect.KClass

/*
 * The names the text designs use for members that are declared under other names.
 */

/** The seeded random sources of a design (TextLayout.subscriptions), reseeded before each layout. */
val TextLayout.randomSources: MutableSet<Seedable> get() = subscriptions
val TextLayout.randomValues: MutableSet<Seedable> get() = subscriptions
val TextLayout.randomPickers: MutableSet<Seedable> get() = subscriptions

/** Registers this random source in a design's sources. */
fun Seedable.observe(sources: MutableSet<Seedable>) {
  sources.add(this)
}

/** An asset's identifier (AssetModel.id). */
val AssetModel.identifier: String get() = id

/** A font's name is its identifier. */
val Font.name: String get() = id

/** The asset config fonts and other assets are looked up in. */
val TextLayout.fontTypes: AssetConfig get() = assetConfig

/** The asset of this type with this identifier; throws if there is none. */
fun <T : AssetModel> AssetConfig.getFor(type: KClass<T>, identifier: String): T = getAsset(type.java, identifier)

/** Sets the text alignment of a line's attributes. */
fun ObviLixAttributes.setAlignment(alignment: Paint.Align) {
  this.alignment = alignment
}

/** Scales all four edges by factor and returns this rect. */
fun PooledRect.scaleSize(factor: Float): PooledRect = apply { scale(factor) }

/** The kind of row TextBanderole.createMaskedLayout builds. */
typealias MaskType = TextBanderole.Type
