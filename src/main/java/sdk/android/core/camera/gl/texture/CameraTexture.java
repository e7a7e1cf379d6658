package sdk.android.core.camera.gl.texture;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;

import app.render.gl.GlTextureBase;

/**
 * The camera's preview frames as an external (OES) GL texture: the camera draws into
 * surfaceTexture, and each prepare latches the newest frame.
 */
public class CameraTexture extends GlTextureBase implements SurfaceTexture.OnFrameAvailableListener {

    public SurfaceTexture surfaceTexture;

    public CameraTexture() {
        target = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    @Override
    public void onPrepare() {
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(textureHandle);
            surfaceTexture.setOnFrameAvailableListener(this);
        }
        if (changed.getAndSet(false)) {
            surfaceTexture.updateTexImage();
            version++;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        changed.set(true);
    }

    @Override
    public void release() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        super.release();
    }
}
