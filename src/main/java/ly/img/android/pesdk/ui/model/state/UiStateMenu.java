package ly.img.android.pesdk.ui.model.state;

import java.util.ArrayList;
import java.util.List;

import app.state.events.Settings2;
import app.state.events.StateHandler;
import app.tool.state.ToolPanelItem;
import app.tool.state.ToolRegistrars;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

/**
 * The editor's tool stack. The main menu lies at the bottom; opening a tool pushes its panel,
 * leaving it pops back. Every change is reported as TOOL_STACK_CHANGED, together with the
 * enter/leave event of the tool concerned. The title bar buttons report their clicks through the
 * *_CLICKED events.
 */
public class UiStateMenu extends Settings2<UiStateMenu.Event> {

    public static final String MAIN_MENU_TOOL_ID = "brivatix_tool_mainmenu";

    public enum Event {
        ENTER_TOOL,
        LEAVE_TOOL,
        LEAVE_AND_REVERT_TOOL,
        TOOL_STACK_CHANGED,
        ENTER_GROUND,
        ACCEPT_CLICKED,
        CANCEL_CLICKED,
        CLOSE_CLICKED,
        SAVE_CLICKED
    }

    /**
     * A tool on the stack: its registry entry and the panel created for it.
     */
    public static class ToolStackEntry {
        public final ToolPanelItem tool;
        public final AbstractToolPanel panel;

        public ToolStackEntry(ToolPanelItem tool, AbstractToolPanel panel) {
            this.tool = tool;
            this.panel = panel;
        }
    }

    public final ArrayList<ToolStackEntry> toolStack = new ArrayList<>();

    public UiStateMenu() {
        super(Event.class);
    }

    /**
     * The tool on top of the stack (the main menu when no tool is open), or null before the
     * main menu is registered.
     */
    public synchronized ToolPanelItem getCurrentTool() {
        ensureMainMenu();
        return toolStack.isEmpty() ? null : toolStack.get(toolStack.size() - 1).tool;
    }

    /**
     * The panel of the tool on top of the stack.
     */
    public synchronized AbstractToolPanel getCurrentPanel() {
        ensureMainMenu();
        return toolStack.isEmpty() ? null : toolStack.get(toolStack.size() - 1).panel;
    }

    /**
     * The panels of the tool stack, the main menu's first.
     */
    public synchronized List<AbstractToolPanel> getOpenPanels() {
        List<AbstractToolPanel> panels = new ArrayList<>();
        for (ToolStackEntry entry : toolStack) {
            panels.add(entry.panel);
        }
        return panels;
    }

    /**
     * Leaves every open tool and shows the main menu.
     */
    public void openMainMenu() {
        synchronized (this) {
            ensureMainMenu();
            while (toolStack.size() > 1) {
                toolStack.remove(toolStack.size() - 1);
                // The UiState follows the stack before the leave is reported, so a listener
                // already sees the tool now on top.
                updateCurrentTool();
                dispatchEvent(Event.LEAVE_TOOL);
            }
        }
        updateCurrentTool();
        dispatchEvent(Event.ENTER_GROUND);
        dispatchEvent(Event.TOOL_STACK_CHANGED);
    }

    /**
     * Opens the tool from the main menu: tools open above it are left first. An id without a
     * registered panel is ignored.
     */
    private void openFromMainMenu(String toolId) {
        ToolRegistrars.load();
        ToolPanelItem tool = UiState.panelRegistry.getItem(toolId);
        if (tool == null) {
            return;
        }
        synchronized (this) {
            ensureMainMenu();
            while (toolStack.size() > 1) {
                toolStack.remove(toolStack.size() - 1);
                // The UiState follows the stack before the leave is reported, so a listener
                // already sees the tool now on top.
                updateCurrentTool();
                dispatchEvent(Event.LEAVE_TOOL);
            }
            toolStack.add(new ToolStackEntry(tool, createPanel(tool)));
        }
        updateCurrentTool();
        dispatchEvent(Event.ENTER_TOOL);
        dispatchEvent(Event.TOOL_STACK_CHANGED);
    }

    /**
     * Main menu entry chosen: opens its tool from the main menu.
     */
    public void selectMenuItem(String toolId) {
        openFromMainMenu(toolId);
    }

    /**
     * Opens a tool from the one on top, as a tool's panel opens its option panels (the brush its
     * colour, the text design its input): the same as setSelectedTool.
     */
    public void openTool(String toolId) {
        setSelectedTool(toolId);
    }

    /**
     * Leaves the tools above the given one, so that it is on top again. Nothing changes if the
     * tool is not open.
     */
    public void returnToTool(String toolId) {
        boolean changed = false;
        synchronized (this) {
            int index = -1;
            for (int i = toolStack.size() - 1; i >= 0; i--) {
                if (toolId.equals(toolStack.get(i).tool.id)) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                return;
            }
            while (toolStack.size() > index + 1) {
                toolStack.remove(toolStack.size() - 1);
                changed = true;
                updateCurrentTool();
                dispatchEvent(Event.LEAVE_TOOL);
            }
        }
        if (changed) {
            updateCurrentTool();
            dispatchEvent(Event.TOOL_STACK_CHANGED);
        }
    }

    /**
     * Opens the tool above the one on top (a tool's own sub-tool, e.g. the frame list above the
     * frame options); if it is open already, the tools above it are left instead. An id without a
     * registered panel is ignored.
     */
    public void setSelectedTool(String toolId) {
        ToolRegistrars.load();
        ToolPanelItem tool = UiState.panelRegistry.getItem(toolId);
        if (tool == null) {
            return;
        }
        synchronized (this) {
            ensureMainMenu();
            for (ToolStackEntry entry : toolStack) {
                if (toolId.equals(entry.tool.id)) {
                    tool = null;
                    break;
                }
            }
            if (tool != null) {
                toolStack.add(new ToolStackEntry(tool, createPanel(tool)));
            }
        }
        if (tool == null) {
            returnToTool(toolId);
            return;
        }
        updateCurrentTool();
        dispatchEvent(Event.ENTER_TOOL);
        dispatchEvent(Event.TOOL_STACK_CHANGED);
    }

    /**
     * The text and text design inputs call this when the keyboard's action key is pressed:
     * the tool on top is left as with the accept button, or with the cancel button when canceled.
     */
    public void notifyAcceptOrCancelClicked(boolean canceled) {
        dispatchEvent(canceled ? Event.CANCEL_CLICKED : Event.ACCEPT_CLICKED);
    }

    /**
     * The close button of the main menu was clicked.
     */
    public void notifyCloseClicked() {
        dispatchEvent(Event.CLOSE_CLICKED);
    }

    private void ensureMainMenu() {
        if (toolStack.isEmpty()) {
            ToolRegistrars.load();
            ToolPanelItem mainMenu = UiState.panelRegistry.getItem(MAIN_MENU_TOOL_ID);
            if (mainMenu != null) {
                toolStack.add(new ToolStackEntry(mainMenu, createPanel(mainMenu)));
            }
        }
    }

    private AbstractToolPanel createPanel(ToolPanelItem tool) {
        try {
            return tool.panelClass.getConstructor(StateHandler.class).newInstance(getStateHandler());
        } catch (Exception e) {
            throw new RuntimeException("Can not create tool panel " + tool.panelClass.getName() + "(StateHandler)", e);
        }
    }

    private void updateCurrentTool() {
        ToolPanelItem tool = getCurrentTool();
        if (isAttached()) {
            getStateModel(UiState.class).setCurrentToolId(tool == null ? null : tool.id);
        }
    }
}
