/*
 * Routes callbacks for a text option tool panel. Every callback casts its argument to
 * TextOptionToolPanel, then does one of five things: saves the panel's local state, refreshes its
 * colours, pushes the history state to it, selects the text tool, or sets the visibility of its X0
 * view group. Saving and visibility go through two DelayedNotifier instances whose listeners do
 * the work. add registers a panel and then runs each reaction whose flag in enabledFlags is set,
 * posting history and visibility work to the main thread.
 */
package editor.tool;

import android.view.ViewGroup;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;

import app.callbacks.DeltaSink;
import app.callbacks.EventListener;
import photo.sdk.core.events.EventReceiver;
import app.callbacks.ItemConsumer;
import app.callbacks.ItemDispatcher;
import app.callbacks.ItemEmitter;
import app.callbacks.LayerSink;
import app.callbacks.Refresher;
import app.callbacks.Replicator;
import photo.sdk.core.events.StateUpdater;
import app.callbacks.TrackEmitter;
import app.callbacks.TrackerConsumer;
import app.ui.text.panels.OptionToolPanelBase;
import app.image.transform.DelayedNotifier;
import app.image.transform.TaskExecutor;

@Deprecated
public class TextToolPresenter extends OptionToolPanelBase
        implements ItemConsumer, DeltaSink, TrackEmitter, EventListener, Replicator, EventReceiver, ItemEmitter, TrackerConsumer, ItemDispatcher, LayerSink, StateUpdater, Refresher {

    /**
     * Its listener calls saveLocalState on the panel it receives. save, apply and add feed it.
     */
    public DelayedNotifier<TextOptionToolPanel> stateSaver;
    /**
     * Its listener shows or hides the panel's X0 group. update, refresh and add feed it.
     */
    public DelayedNotifier<TextOptionToolPanel> visibilityUpdater;

    public TextToolPresenter() {
        DelayedNotifier<TextOptionToolPanel> stateSaver = new DelayedNotifier<>();
        stateSaver.listener = new DelayedNotifier.Listener() {
            @Override
            public void onValueChanged(Object value) {
                ((TextOptionToolPanel) value).saveLocalState();
            }
        };
        this.stateSaver = stateSaver;
        DelayedNotifier<TextOptionToolPanel> visibilityUpdater = new DelayedNotifier<>();
        visibilityUpdater.listener = new DelayedNotifier.Listener() {
            @Override
            public void onValueChanged(Object value) {
                TextOptionToolPanel panel = (TextOptionToolPanel) value;
                OptionToolPanelBase base = TextToolPresenter.this;
                // uiStateMenu is fetched from stateHandler on first use and then cached on the
                // base for later calls.
                if (base.uiStateMenu == null) {
                    base.uiStateMenu = base.stateHandler.getStateModel(UiStateMenu.class);
                }
                UiStateMenu menu = base.uiStateMenu;
                ViewGroup group = panel.X0;
                // 0 and 4 are View.VISIBLE and View.INVISIBLE, and INVISIBLE keeps the group's
                // layout space. A null X0 is skipped.
                if (group != null) {
                    // visible only while the menu's current panel is this one
                    group.setVisibility(menu.getCurrentPanel() == panel ? 0 : 4);
                }
            }
        };
        this.visibilityUpdater = visibilityUpdater;
    }

    @Override
    public synchronized void add(Object o) {
        final TextOptionToolPanel panel = (TextOptionToolPanel) o;
        // The panel is registered with the base before any flag is checked. lookupIndex maps each
        // event name to its slot in enabledFlags.
        super.add(panel);
        if (this.enabledFlags[lookupIndex("EditorShowState_LAYER_TOUCH_END")]) {
            this.stateSaver.track(30, panel);
        }
        if (this.enabledFlags[lookupIndex("TextLayerSettings_CONFIG")]) {
            panel.updateColorsAndSaveLocalState();
        }
        // Any one of undo, redo or history-created leads to a single stateChangedEditor call,
        // posted to the main thread.
        if (this.enabledFlags[lookupIndex("HistoryState_UNDO")] || this.enabledFlags[lookupIndex("HistoryState_REDO")] || this.enabledFlags[lookupIndex("HistoryState_HISTORY_CREATED")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    panel.stateChangedEditor(TextToolPresenter.this.getHistoryState());
                }
            });
        }
        // Unlike the history case, the whole track call is posted, so visibilityUpdater is fed
        // from the main thread.
        if (this.enabledFlags[lookupIndex("UiStateMenu_TOOL_STACK_CHANGED")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    TextToolPresenter.this.visibilityUpdater.track(30, panel);
                }
            });
        }
    }

    @Override
    public void save(Object o) {
        TextOptionToolPanel panel = (TextOptionToolPanel) o;
        this.stateSaver.track(30, panel);
    }

    @Override
    public void accept(Object o) {
        TextOptionToolPanel panel = (TextOptionToolPanel) o;
        // The text tool is selected only while the panel is attached. receive does the same.
        if (panel.isAttached()) {
            panel.getMenuState().setSelectedTool("brivatix_tool_text");
        }
    }

    /**
     * deliver, onDelta, dispatch and forward all hand the panel the current history state.
     */
    @Override
    public void deliver(Object o) {
        ((TextOptionToolPanel) o).stateChangedEditor(getHistoryState());
    }

    @Override
    public void receive(Object o) {
        TextOptionToolPanel panel = (TextOptionToolPanel) o;
        if (panel.isAttached()) {
            panel.getMenuState().setSelectedTool("brivatix_tool_text");
        }
    }

    @Override
    public void onDelta(Object o) {
        ((TextOptionToolPanel) o).stateChangedEditor(getHistoryState());
    }

    /**
     * replicate and queue both refresh the panel's colours and save its local state.
     */
    @Override
    public void replicate(Object o) {
        ((TextOptionToolPanel) o).updateColorsAndSaveLocalState();
    }

    @Override
    public void queue(Object o) {
        ((TextOptionToolPanel) o).updateColorsAndSaveLocalState();
    }

    @Override
    public void dispatch(Object o) {
        ((TextOptionToolPanel) o).stateChangedEditor(getHistoryState());
    }

    @Override
    public void update(Object o) {
        TextOptionToolPanel panel = (TextOptionToolPanel) o;
        this.visibilityUpdater.track(30, panel);
    }

    @Override
    public void refresh(Object o) {
        TextOptionToolPanel panel = (TextOptionToolPanel) o;
        this.visibilityUpdater.track(30, panel);
    }

    @Override
    public void apply(Object o) {
        TextOptionToolPanel panel = (TextOptionToolPanel) o;
        this.stateSaver.track(30, panel);
    }

    @Override
    public void forward(Object o) {
        ((TextOptionToolPanel) o).stateChangedEditor(getHistoryState());
    }
}
