// Stand-in for CameraKit (com.wonderkiln.camerakit), written from the app's calls: a preview of the device camera (android.hardware.Camera)
// that takes photos and records videos (MediaRecorder); facing 0 is the back camera, 1 the front one. Without a camera
// every call reports a CameraKitError to the listeners.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private final List<CameraKitEventListener> listeners = new ArrayList<>();
    private int facing = 0;
    private int permissions = 0;
    private Camera camera;
    private int cameraId = -1;
    private boolean surfaceReady;
    private MediaRecorder recorder;
    private File videoFile;
    private CameraKitEventCallback<CameraKitVideo> videoCallback;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 0 strict (camera and microphone), 1 lazy, 2 picture (camera only: videos are recorded without sound). */
    public void setPermissions(int permissions) {
        // Only stored, and read again by captureVideo, where 2 leaves out sound; unlike CameraKit,
        // start here never checks for or asks for the camera or microphone permission.
        this.permissions = permissions;
    }

    public void setFacing(int facing) {
        if (this.facing == facing) return;
        this.facing = facing;
        if (camera != null) {
            stop();
            start();
        }
    }

    public int toggleFacing() {
        setFacing(facing == 0 ? 1 : 0);
        return facing;
    }

    public void addCameraKitListener(CameraKitEventListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (camera != null) return;
        int wanted = facing == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        cameraId = -1;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            dispatchError(new IllegalStateException("no " + (facing == 1 ? "front" : "back") + " camera"));
            return;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            camera = null;
            dispatchError(e);
            return;
        }
        // The camera's display orientation is never set here, so the preview keeps the sensor's
        // default orientation, unlike CameraKit, which turns it to match the screen.
        if (surfaceReady) startPreview();
        dispatch(new CameraKitEvent(CameraKitEvent.TYPE_CAMERA_OPEN));
    }

    public void stop() {
        if (recorder != null) stopVideo();
        if (camera == null) return;
        camera.stopPreview();
        camera.release();
        camera = null;
        dispatch(new CameraKitEvent(CameraKitEvent.TYPE_CAMERA_CLOSE));
    }

    public void captureImage() {
        if (camera == null) {
            dispatchError(new IllegalStateException("camera is not started"));
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    // The JPEG reaches listeners just as the camera delivers it, with no rotation
                    // or cropping to the view, which CameraKit applies before onImage.
                    dispatch(new CameraKitImage(data));
                    if (camera != null) camera.startPreview();
                }
            });
        } catch (RuntimeException e) {
            dispatchError(e);
        }
    }

    public void captureVideo(CameraKitEventCallback<CameraKitVideo> callback) {
        if (camera == null) {
            dispatchError(new IllegalStateException("camera is not started"));
            return;
        }
        videoFile = new File(getContext().getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
        videoCallback = callback;
        MediaRecorder r = new MediaRecorder();
        try {
            camera.unlock();
            r.setCamera(camera);
            boolean withSound = permissions != 2;
            if (withSound) r.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            r.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            if (withSound) {
                r.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
            } else {
                r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                r.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            }
            r.setOutputFile(videoFile.getAbsolutePath());
            if (surfaceReady) r.setPreviewDisplay(surfaceView.getHolder().getSurface());
            r.prepare();
            r.start();
            recorder = r;
        } catch (IOException | RuntimeException e) {
            r.release();
            camera.lock();
            videoCallback = null;
            dispatchError(e);
        }
    }

    public void stopVideo() {
        MediaRecorder r = recorder;
        if (r == null) return;
        recorder = null;
        CameraKitEventCallback<CameraKitVideo> callback = videoCallback;
        videoCallback = null;
        try {
            r.stop();
        } catch (RuntimeException e) {
            r.release();
            if (camera != null) camera.lock();
            dispatchError(e);
            return;
        }
        r.release();
        if (camera != null) camera.lock();
        CameraKitVideo video = new CameraKitVideo(videoFile);
        if (callback != null) callback.callback(video);
        dispatch(video);
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            dispatchError(e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) camera.stopPreview();
    }

    private void dispatchError(Exception e) {
        dispatch(new CameraKitError(e));
    }

    private void dispatch(CameraKitEvent event) {
        for (CameraKitEventListener listener : new ArrayList<>(listeners)) {
            if (event instanceof CameraKitError) listener.onError((CameraKitError) event);
            else if (event instanceof CameraKitImage) listener.onImage((CameraKitImage) event);
            else if (event instanceof CameraKitVideo) listener.onVideo((CameraKitVideo) event);
            else listener.onEvent(event);
        }
    }
}
