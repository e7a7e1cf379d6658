package shared.util.helpers

import editor.sdk.core.backend.engine.model.asset.AssetModel
import ly.img.android.pesdk.backend.model.state.AssetConfig
import kotlin.reflect.KClass

/** Asset lookup of the text designs. */
object MathUtils {

  /** The asset of the given type with this identifier from the config; throws if there is none. */
  @JvmStatic
  fun <T : AssetModel> pickByIdentifier(assetConfig: AssetConfig, type: KClass<T>, identifier: String): T =
      assetConfig.getAsset(type.java, identifier)
}
