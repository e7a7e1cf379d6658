/*
 * Pairs an identifier with a tool panel class as an asset model, and makes the pair parcelable by
 * writing the id and the class to a Parcel.
 */
package app.tool.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

import editor.sdk.core.backend.engine.model.asset.AssetModel;

/**
 * @see AbstractToolPanel
 */
public class ToolPanelItem extends AssetModel {

  /**
   * AbstractToolPanel - class reference
   */
  public Class<? extends AbstractToolPanel> panelClass;

  public ToolPanelItem(String identifier, Class<? extends AbstractToolPanel> panelClass) {
    super(identifier);
    this.panelClass = panelClass;
  }

  @Override
  public Class<? extends AssetModel> getAssetClass() {
    return ToolPanelItem.class;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the id, then the panel class. The Parcel constructor reads the class after super(in),
    // so this order must match what that constructor consumes.
    dest.writeString(id);
    dest.writeSerializable(panelClass);
  }

  public ToolPanelItem(Parcel in) {
    super(in);
    panelClass = (Class<? extends AbstractToolPanel>) in.readSerializable();
  }

  public static final Parcelable.Creator<ToolPanelItem> CREATOR = new Parcelable.Creator<ToolPanelItem>() {
    @Override
    public ToolPanelItem createFromParcel(Parcel in) {
      return new ToolPanelItem(in);
    }

    @Override
    public ToolPanelItem[] newArray(int size) {
      return new ToolPanelItem[size];
    }
  };

  @Override
  public int describeContents() {
    // Zero, because the parcel holds no file descriptors.
    return 0;
  }

}
