/*
 * Routes callbacks for a transform tool panel to two refreshes, updateAngleSlider and
 * updateOptionList. add registers the panel, then posts the matching refresh to the main thread
 * for each of the horizontal-flip and aspect flags that is set. handle, process and onEntry make
 * these calls directly on the calling thread.
 */
package editor.tool;

import ly.img.android.pesdk.ui.panels.TransformToolPanel;

import photo.sdk.core.events.CallbackHandler;
import app.callbacks.EntryHandler;
import photo.sdk.core.events.EventSender;
import ui.panel.PanelBase;
import app.image.transform.TaskExecutor;

@Deprecated
public class TransformToolPresenter extends PanelBase
        implements EventSender, EntryHandler, CallbackHandler {

    @Override
    public synchronized void add(Object o) {
        final TransformToolPanel panel = (TransformToolPanel) o;
        super.add(panel);
        // The flag is found by mapping the setting's key to an index through toolState.keyIndices.
        // A horizontal flip refreshes the angle slider.
        if (this.toolFlags[this.toolState.keyIndices.get("TransformSettings_HORIZONTAL_FLIP").intValue()]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    panel.updateAngleSlider();
                }
            });
        }
        // A change of the aspect setting refreshes the option list.
        if (this.toolFlags[this.toolState.keyIndices.get("TransformSettings_ASPECT").intValue()]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    panel.updateOptionList();
                }
            });
        }
    }

    @Override
    public void handle(Object o) {
        ((TransformToolPanel) o).updateOptionList();
    }

    /**
     * Makes both calls in the same order that add checks its flags: updateAngleSlider, then
     * updateOptionList.
     */
    @Override
    public void onEntry(Object o) {
        TransformToolPanel panel = (TransformToolPanel) o;
        panel.updateAngleSlider();
        panel.updateOptionList();
    }

    @Override
    public void process(Object o) {
        ((TransformToolPanel) o).updateAngleSlider();
    }
}
