package editor.tool;

import ly.img.android.pesdk.ui.panels.FrameToolPanel;

import app.frame.ToolSettingsPanel;
import app.callbacks.TaskHandler;
import app.callbacks.ValueRecorder;

@Deprecated
public class FrameToolController extends ToolSettingsPanel implements ValueRecorder, TaskHandler {
    public FrameToolController() {
    }

    @Override
    public void onAspect(Object item) {
        final FrameToolPanel panel = (FrameToolPanel) item;
        panel.applyTransformSettings(this.getTransformSettings());
    }

    /**
     * A panel added while the aspect flag is set gets applyTransformSettings at once, on the
     * calling thread rather than posted to the main thread.
     */
    @Override
    public synchronized void add(Object item) {
        final FrameToolPanel panel = (FrameToolPanel) item;
        super.add(panel);
        if (this.flags[this.getFlagIndex("TransformSettings_ASPECT")]) {
            panel.applyTransformSettings(this.getTransformSettings());
        }
    }

    @Override
    public void onStateReverted(Object item) {
        final FrameToolPanel panel = (FrameToolPanel) item;
        panel.applyTransformSettings(this.getTransformSettings());
    }
}
