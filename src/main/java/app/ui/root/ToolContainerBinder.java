/*
 * Keeps a tool container in step with the menu state: refreshToolStack and refreshMenuState both
 * hand the current menu state to the container's a method. add registers the container and, when
 * the tool-stack-changed flag is set, posts that same call to the main thread.
 */
package app.ui.root;

import ly.img.android.pesdk.ui.widgets.ToolContainer;

import app.callbacks.Refresher;
import app.callbacks.Updater2;
import app.editor.panels.EditorPanelBase;
import app.image.transform.TaskExecutor;

@Deprecated
public class ToolContainerBinder extends EditorPanelBase implements Updater2, Refresher {

    @Override
    public synchronized void add(final Object itemView) {
        final ToolContainer container = (ToolContainer) itemView;
        super.add(container);

        if (optionFlags[getIdentifier("UiStateMenu_TOOL_STACK_CHANGED")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    container.a(getUiStateMenu());
                }
            });
        }
    }

    @Override
    public void refreshToolStack(final Object holder) {
        ((ToolContainer) holder).a(getUiStateMenu());
    }

    @Override
    public void refreshMenuState(final Object holder) {
        ((ToolContainer) holder).a(getUiStateMenu());
    }
}
