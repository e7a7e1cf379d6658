package app.ui.panel.list;

import android.os.Parcelable;

/**
 * Every item must also implement Parcelable, so each implementation has to write its own state to
 * a Parcel.
 */
public interface PanelItem extends Parcelable {

    void setExpanded(boolean expanded);
    boolean isCollapsed();
    boolean isClosable();
    int indexOfTag(String string);
    Class<? extends OptionPanel.ItemViewHolder> getSettingsClass();
}
