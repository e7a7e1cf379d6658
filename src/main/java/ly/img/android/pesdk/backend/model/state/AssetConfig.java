package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

import editor.sdk.core.backend.assets.AssetPack;
import editor.sdk.core.backend.engine.model.asset.AspectRatio;
import editor.sdk.core.backend.engine.model.asset.AssetModel;

/**
 * This settings class includes information about all {@link AssetModel}s that are handled by the SDK.
 */
public class AssetConfig extends Settings<AssetConfig.ConfigEvent> implements Parcelable {
  /**
   * Unparcels through AssetConfig(Parcel), which must read in the same order that writeToParcel
   * writes.
   */
  public static final Creator<AssetConfig> CREATOR = new Creator<AssetConfig>() {
    @Override
    public AssetConfig createFromParcel(Parcel in) {
      return new AssetConfig(in);
    }

    @Override
    public AssetConfig[] newArray(int size) {
      return new AssetConfig[size];
    }
  };
  /**
   * A map containing each category of {@link AssetModel}s and all {@link AssetModel}s from the category.
   */
  public HashMap<Class<? extends AssetModel>, AssetPack<? extends AssetModel>> packs = new HashMap<>();


  /**
   * A new config always starts with one AspectRatio pack holding ORIGINAL followed by seven fixed
   * ratios, in this order.
   */
  public AssetConfig() {
    super(ConfigEvent.class);

    AssetPack<AspectRatio> freeAspectPack = getOrCreatePack(AspectRatio.class);

    freeAspectPack.addAsset(AspectRatio.ORIGINAL);
    freeAspectPack.addAsset(new AspectRatio("brivatix_crop_1_1", 1, 1, false));
    freeAspectPack.addAsset(new AspectRatio("brivatix_crop_16_9", 16, 9, false));
    freeAspectPack.addAsset(new AspectRatio("brivatix_crop_9_16", 9, 16, false));
    freeAspectPack.addAsset(new AspectRatio("brivatix_crop_4_3", 4, 3, false));
    freeAspectPack.addAsset(new AspectRatio("brivatix_crop_3_4", 3, 4, false));
    freeAspectPack.addAsset(new AspectRatio("brivatix_crop_3_2", 3, 2, false));
    freeAspectPack.addAsset(new AspectRatio("brivatix_crop_2_3", 2, 3, false));
    // and the built-in filters, frames, overlays and stickers the app's lists name
    addAssets(DefaultAssets.all());
  }

  /**
   * Adds a list of {@link AssetModel}s to this config.
   *
   * @param assets the {@link AssetModel}s that are added
   */
  public void addAssets(AssetModel... assets) {
    // Remembers the pack of the previous asset, so a run of assets of one class needs one map
    // lookup. For example, three assets of one class followed by two of another cost two lookups.
    AssetPack lastPack = null;

    for (AssetModel asset : assets) {
      // A null entry in assets throws a NullPointerException here; an empty array changes nothing.
      Class<? extends AssetModel> assetClass = asset.getAssetClass();

      if (lastPack == null || assetClass != lastPack.assetClass) {
        lastPack = getOrCreatePack(assetClass);
      }
      lastPack.addAsset(asset);
    }
  }

  /**
   * Get or create a {@link AssetPack} from the {@link AssetConfig#packs} of a specific asset type.
   *
   * @param assetClass the class of the {@link AssetModel}
   * @param <T>        the type of the {@link AssetModel}
   * @return the {@link AssetPack} for the specific {@code assetClass}
   */
  public <T extends AssetModel> AssetPack<T> getOrCreatePack(Class<T> assetClass) {
    @SuppressWarnings("unchecked")
    AssetPack<T> assetPack = (AssetPack<T>) packs.get(assetClass);

    // The pack is created and stored on first request, so this method never returns null.
    if (assetPack == null) {
      assetPack = new AssetPack<>(assetClass);
      packs.put(assetClass, assetPack);
    }
    return assetPack;
  }

  @Override
  public void writeToParcel(android.os.Parcel dest, int flags) {
    // Layout is the pack count, then for each entry the class as a Serializable followed by the
    // pack as a Parcelable.
    dest.writeInt(packs.size());
    for (Map.Entry<Class<? extends AssetModel>, ?> packEntry : packs.entrySet()) {
      dest.writeSerializable(packEntry.getKey());
      dest.writeParcelable((Parcelable) packEntry.getValue(), flags);
    }
  }

  /**
   * Get an asset by providing the class and the identifier of the asset.
   *
   * @param assetClass the class of the asset
   * @param assetId    the identifier of the requested asset
   * @param <T>        the type of the asset model
   * @return the requested {@link AssetModel}
   */
  public <T extends AssetModel> T getAsset(Class<T> assetClass, String assetId) {
    AssetModel asset = null;

    AssetPack<? extends AssetModel> assetPack = packs.get(assetClass);

    if (assetPack != null) {
      asset = assetPack.findAsset(assetId);
    }

    // Throws both when no pack exists for the class and when the pack has no asset with this ID.
    if (asset == null) {
      throw new RuntimeException("No asset found with ID \"" + assetId + "\" and type \"" + assetClass + "\"");
    }

    //noinspection unchecked
    return (T) asset;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean isHistoryEnabled() {
    return false;
  }

  public AssetConfig(Parcel in) {
    // The event class is passed directly instead of super(in), because writeToParcel does not
    // write enumClass.
    super(ConfigEvent.class);

    int packsSize = in.readInt();

    // Replaces the map from the field initializer; only the parcelled packs are restored, and the
    // default aspect ratios are not added again.
    packs = new HashMap<>(packsSize);

    for (int i = 0; i < packsSize; i++) {
      @SuppressWarnings("unchecked")
      Class<? extends AssetModel> assetClass = (Class) in.readSerializable();
      // The pack is read with the class loader of its asset class.
      AssetPack<? extends AssetModel> assetPack = in.readParcelable(assetClass.getClassLoader());
      packs.put(assetClass, assetPack);
    }
  }

  public enum ConfigEvent {
    CONFIG_DIRTY
  }
}
