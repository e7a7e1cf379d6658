/*
 * Queues GlCameraDrawOperation models in the base camera queue, casting first so other types fail
 * before reaching it.
 */
package app.preview.operation;

import ly.img.android.pesdk.backend.operator.preview.GlCameraDrawOperation;

import app.camera.ops.AbstractCameraOperation;

@Deprecated
public class CameraDrawOperationQueue extends AbstractCameraOperation {

    @Override
    public synchronized void add(Object model) {
        super.add((GlCameraDrawOperation) model);
    }
}
