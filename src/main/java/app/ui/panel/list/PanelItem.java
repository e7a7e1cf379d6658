/*
 * Contract for parcelable panel entries. isCollapsed negates isExpanded, and indexOfTag returns
 * getLayout for the same string.
 */
package app.ui.panel.list;

import android.os.Parcelable;

public interface PanelItem extends Parcelable {

    void setExpanded(boolean expanded);
    default boolean isCollapsed() { return !isExpanded(); }
    boolean isClosable();
    default int indexOfTag(String string) { return getLayout(string); }
    Class<? extends ItemViewHolder> getSettingsClass();
    boolean isExpanded();
    int getLayout(String type);
}
