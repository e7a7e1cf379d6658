/*
 * Pairs an identifier with a title string looked up from a resource id at construction, and
 * parcels the id together with the resolved text.
 */
package app.tool.state;

import android.os.Parcel;
import android.os.Parcelable;

import brivatix.core.SdkHelper;

import editor.sdk.core.backend.engine.model.asset.AssetModel;

public class ToolStringItem extends AssetModel {

  public String title;

  public ToolStringItem(String identifier, int titleRes) {
    super(identifier);
    // The title is resolved once here and the field keeps that text. Later parcels carry the
    // string, not the resource id.
    this.title = SdkHelper.getResources().getString(titleRes);
  }

  @Override
  public Class<? extends AssetModel> getAssetClass() {
    return ToolStringItem.class;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(title);
  }

  public ToolStringItem(Parcel in) {
    super(in);
    // Reads the title after super(in), in the order writeToParcel uses: id first, then title.
    title = in.readString();
  }

  public static final Parcelable.Creator<ToolStringItem> CREATOR = new Parcelable.Creator<ToolStringItem>() {
    @Override
    public ToolStringItem createFromParcel(Parcel in) {
      return new ToolStringItem(in);
    }

    @Override
    public ToolStringItem[] newArray(int size) {
      return new ToolStringItem[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

}
