/*
 * A queued task that, when its executor runs it, saves its pixel buffer through
 * RsImageUtils.saveJpegPair into FinalizerTracking.cacheDir under its label, while the name goes
 * to the queue.
 */
package app.render.brush;

import app.render.gl.PixelBuffer;
import app.image.transform.RsImageUtils;
import app.image.transform.TaskExecutor;

public final class ShaderLoadTask extends TaskExecutor.QueuedTask {
    public final String label;
    public final PixelBuffer sourceData;

    public ShaderLoadTask(String name, String setName, PixelBuffer buffer) {
        super(name);
        label = setName;
        sourceData = buffer;
    }

    @Override
    public void run() {
        RsImageUtils.saveJpegPair(FinalizerTracking.cacheDir, this.label, this.sourceData);
    }
}
