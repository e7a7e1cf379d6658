/*
 * Keeps a ColorOptionToolPanel's pipette color in step with editor events. Each value or color
 * callback calls setPipetteColor, and add does the same for a new panel, on the main thread, when
 * the pipette color flag is already set.
 */
package editor.tool;

import ly.img.android.pesdk.ui.panels.ColorOptionToolPanel;

import app.image.transform.TaskExecutor;
import app.callbacks.Encoder;
import app.callbacks.ValueSink;
import app.editor.panels.EditorPanelBase;

@Deprecated
public class ColorOptionToolController extends EditorPanelBase implements ValueSink, Encoder {
    public ColorOptionToolController() {
    }

    @Override
    public void onValue(Object item) {
        final ColorOptionToolPanel panel = (ColorOptionToolPanel) item;
        panel.setPipetteColor();
    }

    @Override
    public synchronized void add(Object item) {
        final ColorOptionToolPanel panel = (ColorOptionToolPanel) item;
        super.add(panel);
        // This base class names its flag array optionFlags, but the index still comes from
        // getFlagIndex by event name.
        if (this.optionFlags[this.getFlagIndex("ColorPipetteState_COLOR")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    panel.setPipetteColor();
                }
            });
        }
    }

    @Override
    public void onColorAsync(Object item) {
        final ColorOptionToolPanel panel = (ColorOptionToolPanel) item;
        panel.setPipetteColor();
    }
}
