/*
 * Queues GlCameraInputCorrectionOperation models in the base camera queue; the cast makes any
 * other type fail with ClassCastException.
 */
package app.preview.operation;

import ly.img.android.pesdk.backend.operator.preview.GlCameraInputCorrectionOperation;

import app.camera.ops.AbstractCameraOperation;

@Deprecated
public class CameraCorrectionOperationQueue extends AbstractCameraOperation {

    @Override
    public synchronized void add(Object model) {
        super.add((GlCameraInputCorrectionOperation) model);
    }
}
