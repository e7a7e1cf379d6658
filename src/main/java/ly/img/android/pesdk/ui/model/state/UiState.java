package ly.img.android.pesdk.ui.model.state;

import java.util.LinkedHashMap;
import java.util.Map;

import app.state.events.Settings2;
import app.tool.state.ToolPanelItem;
import app.tool.state.ToolStringItem;
import editor.sdk.core.backend.engine.model.asset.AssetModel;

/**
 * Editor-wide UI state: the static registries of tool panels and tool titles (filled by the
 * tools' registrars), and the id of the tool that is shown.
 */
public class UiState extends Settings2<UiState.Event> {

    public enum Event {
        TOOL_CHANGED
    }

    /**
     * Items by their identifier; a later item with the same identifier replaces the earlier one.
     */
    public static class ItemRegistry<T extends AssetModel> {
        public final Map<String, T> items = new LinkedHashMap<>();

        public synchronized void add(T item) {
            items.put(item.id, item);
        }

        public void setItem(T item) {
            add(item);
        }

        public synchronized T getItem(String identifier) {
            return items.get(identifier);
        }
    }

    /**
     * Panel class of each tool id.
     */
    public static final ItemRegistry<ToolPanelItem> panelRegistry = new ItemRegistry<>();

    /**
     * Title of each tool id.
     */
    public static final ItemRegistry<ToolStringItem> toolRegistry = new ItemRegistry<>();

    public String currentToolId = null;

    public UiState() {
        super(Event.class);
    }

    public void setCurrentToolId(String toolId) {
        currentToolId = toolId;
        dispatchEvent(Event.TOOL_CHANGED);
    }

    /**
     * Follows the menu's tool stack (ToolStackMenuHandler): the tool on top is the current one.
     */
    public void updateCurrentToolId(UiStateMenu menu) {
        ToolPanelItem tool = menu.getCurrentTool();
        setCurrentToolId(tool == null ? null : tool.id);
    }
}
