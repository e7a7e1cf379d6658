/*
 * Builds the main menu's tool list from a fixed table and carries it across a Parcel. The
 * no-argument constructor first runs ToolRegistrars.load(), then walks DEFAULT_TOOLS in order and
 * keeps only the ids found in UiState.panelRegistry. The Parcel constructor restores the written
 * items without looking at the registry again.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.evterex.R;

import app.image.transform.BaseItemList;
import app.tool.state.ToolRegistrars;
import lib.photo.editor.engine.ui.model.item.ToolEntryOption;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * Ui settings of the main menu: the tools it lists, in order. By default every tool of the editor
 * whose panel is registered (UiState.panelRegistry); a tool without a panel is left out.
 */
public class UiConfigMainMenu extends Settings<UiConfigMainMenu.Event> implements Parcelable {

    public enum Event {
        CONFIG_DIRTY
    }

    /**
     * The editor's tools: id, title string and icon.
     */
    public static final Object[][] DEFAULT_TOOLS = {
            {"brivatix_tool_transform", R.string.pesdk_transform_title_name, R.drawable.brivatix_icon_tool_transform},
            {"brivatix_tool_filter", R.string.pesdk_filter_title_name, R.drawable.brivatix_icon_tool_filters},
            {"brivatix_tool_adjustment", R.string.pesdk_adjustments_title_name, R.drawable.brivatix_icon_tool_adjust},
            {"brivatix_tool_focus", R.string.pesdk_focus_title_name, R.drawable.brivatix_icon_tool_focus},
            {"brivatix_tool_sticker_selection", R.string.pesdk_sticker_title_name, R.drawable.brivatix_icon_tool_sticker},
            {"brivatix_tool_text", R.string.pesdk_text_title_name, R.drawable.brivatix_icon_tool_text},
            {"brivatix_tool_text_design", R.string.pesdk_obviLix_title_name, R.drawable.brivatix_icon_tool_text_design},
            {"brivatix_tool_overlay", R.string.pesdk_overlay_title_name, R.drawable.brivatix_icon_tool_overlay},
            {"brivatix_tool_frame", R.string.pesdk_frame_title_name, R.drawable.brivatix_icon_tool_frame},
            {"brivatix_tool_brush", R.string.pesdk_brush_title_name, R.drawable.brivatix_icon_tool_brush},
    };

    public BaseItemList<ToolEntryOption> items = new BaseItemList<>();

    public UiConfigMainMenu() {
        super(Event.class);
        // Runs before the lookups because the tools' registrars fill panelRegistry; without it the
        // registry could still be empty and the menu would list nothing.
        ToolRegistrars.load();
        for (Object[] tool : DEFAULT_TOOLS) {
            // Each row holds an id, a string resource and a drawable resource. Index 0 is cast to
            // String and indexes 1 and 2 to Integer, so a row holding other types fails with
            // ClassCastException.
            String toolId = (String) tool[0];
            // Example: if no panel is registered for brivatix_tool_focus, the menu holds nine
            // entries and adjustment is followed directly by sticker selection.
            if (UiState.panelRegistry.getItem(toolId) != null) {
                items.add(new ToolEntryOption(toolId, (Integer) tool[1], ImageSource.create((Integer) tool[2])));
            }
        }
    }

    public UiConfigMainMenu(Parcel in) {
        super(in);
        // A fresh list, so readList appends only the written items.
        items = new BaseItemList<>();
        in.readList(items, ToolEntryOption.class.getClassLoader());
    }

    @Override
    public boolean isHistoryEnabled() {
        // A UI config is not tracked by the settings history.
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum class first (read back by super), then the items.
        dest.writeSerializable(enumClass);
        // Pairs with readList in the Parcel constructor, so the items leave and come back in the
        // same order.
        dest.writeList(items);
    }

    public static final Parcelable.Creator<UiConfigMainMenu> CREATOR = new Parcelable.Creator<UiConfigMainMenu>() {
        public UiConfigMainMenu createFromParcel(Parcel in) {
            return new UiConfigMainMenu(in);
        }

        public UiConfigMainMenu[] newArray(int size) {
            return new UiConfigMainMenu[size];
        }
    };
}
