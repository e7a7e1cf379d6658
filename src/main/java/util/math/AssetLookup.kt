package util.math

import editor.sdk.core.backend.engine.model.asset.AssetModel
import ly.img.android.pesdk.backend.model.state.AssetConfig
import kotlin.reflect.KClass

/**
 * The asset of this type with this identifier, e.g. the font a design switches to for one line;
 * throws if the config has none.
 */
fun <T : AssetModel> AssetConfig.randomly(type: KClass<T>, identifier: String): T = getAsset(type.java, identifier)
