package ly.img.android.acs;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import sdk.runtime.core.camera.CameraController;

/**
 * The camera preview: a surface the shared camera shows its preview on while the surface exists.
 */
public class CameraPreviewSurface extends SurfaceView implements CameraView.Preview, SurfaceHolder.Callback {

    public final CameraController cameraController = CameraController.getInstance();

    public CameraPreviewSurface(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        cameraController.setPreviewDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // the camera scales its preview to the surface by itself
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraController.setPreviewDisplay(null);
    }

    /**
     * The camera resumes the preview itself once it is open and the surface is there.
     */
    @Override
    public void resume() {
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            cameraController.setPreviewDisplay(getHolder());
        }
    }

    @Override
    public void pause() {
        cameraController.setPreviewDisplay(null);
    }
}
