package ly.img.android.pesdk.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ly.img.android.acs.CameraPreviewSurface;
import ly.img.android.acs.CameraView;
import ly.img.android.pesdk.backend.model.state.CameraSettings;
import ly.img.android.pesdk.backend.model.state.CameraState;
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.ui.widgets.ExpandableView;

import com.evterex.R;

import app.camera.CameraRoot;
import app.image.filter.Filter2;
import app.image.transform.TaskExecutor;
import app.state.events.StateHandler;
import sdk.runtime.core.camera.CameraController;
import sdk.runtime.core.camera.config.CameraFacing;
import ui.camera.ExpandToggleListener;
import ui.camera.FlashToggleClickListener;
import ui.camera.GalleryClickListener;
import ui.camera.HdrCheckedListener;
import ui.camera.PhotoEditorBuilder;
import ui.camera.SwitchCameraClickListener;
import ui.camera.TakePictureClickListener;
import ui.camera.ThemeAwareActivity;
import ui.widget.PermissionHelper;

/**
 * The editor SDK's camera screen: a live preview of the device camera with flash, HDR and
 * front/back switches, tap to focus, a filter drawer and the gallery. A taken or picked photo
 * opens in the photo editor (with the settings this screen was started with), and the editor's
 * result is this screen's result.
 */
public class CameraPreviewActivity extends ThemeAwareActivity implements PermissionHelper.PermissionCallback {

    /** Request code of the gallery pick (GalleryClickListener). */
    public static final int GALLERY_REQUEST = 1;
    public static final int EDITOR_REQUEST = 2;
    public static final int CAMERA_PERMISSION_REQUEST = 3;

    /** The camera. */
    public CameraRoot Y0;
    /** The filter drawer. */
    public ExpandableView e1;
    /** The camera state (choices and events of this screen). */
    public CameraState h1;
    /** The filter chosen for the picture. */
    public FilterSettings i1;

    public CameraView cameraView;
    public ImageButton flashButton;
    public ToggleButton hdrButton;
    /** The preview frame, filtered, while the filter drawer is open. */
    public ImageView filterPreview;
    public Bitmap previewFrame;
    /** The editor waiting for the storage permission. */
    public PhotoEditorBuilder pendingEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateHandler settings = getSettings();
        h1 = settings.getStateModel(CameraState.class);
        i1 = settings.getStateModel(FilterSettings.class);
        CameraController controller = CameraController.getInstance();
        controller.state = h1;
        // the choices of the last time
        controller.flashMode = h1.flashMode.getValue();
        controller.cameraMode = h1.hdrOn.getValue() ? CameraRoot.CameraMode.HDR : CameraRoot.CameraMode.AUTO;
        controller.facing.current = h1.cameraFacing.getValue();
        controller.cameraId = -1;
        Y0 = new CameraRoot(controller);

        setContentView(R.layout.brivatix_activity_camera);
        cameraView = findViewById(R.id.brivatix_camera_view);
        e1 = findViewById(R.id.brivatix_camera_filter_drawer);
        filterPreview = findViewById(R.id.brivatix_camera_filter_preview);
        flashButton = findViewById(R.id.brivatix_camera_flash);
        hdrButton = findViewById(R.id.brivatix_camera_hdr);
        cameraView.setPreview(new CameraPreviewSurface(this));

        flashButton.setOnClickListener(new FlashToggleClickListener(this));
        hdrButton.setChecked(controller.cameraMode == CameraRoot.CameraMode.HDR);
        hdrButton.setOnCheckedChangeListener(new HdrCheckedListener(this));
        findViewById(R.id.brivatix_camera_switch).setOnClickListener(new SwitchCameraClickListener(this));
        findViewById(R.id.brivatix_camera_shutter).setOnClickListener(new TakePictureClickListener(this));
        findViewById(R.id.brivatix_camera_gallery).setOnClickListener(new GalleryClickListener(this));
        this.<ToggleButton>findViewById(R.id.brivatix_camera_filter_toggle)
            .setOnCheckedChangeListener(new ExpandToggleListener(this));
        showFlashMode();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }

    /**
     * Starts the preview once the view has its preview (which setPreview adds after layout).
     */
    public void startCamera() {
        cameraView.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    cameraView.resume();
                }
            }
        });
    }

    @Override
    public void onPause() {
        cameraView.pause(true);
        super.onPause();
    }

    /**
     * The shared camera lets go of this screen's state and views.
     */
    @Override
    public void onDestroy() {
        CameraController controller = Y0.c;
        if (controller.state == h1) {
            controller.state = null;
        }
        if (controller.stateListener == cameraView) {
            controller.stateListener = null;
        }
        if (controller.focusListener == findViewById(R.id.brivatix_camera_focus)) {
            controller.focusListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                finish();
            }
        } else {
            PermissionHelper.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The flash steps AUTO, ON, OFF.
     */
    public void onToggleFlashLight(View view) {
        CameraController controller = Y0.c;
        controller.setFlashMode(controller.getFlashMode().next());
        showFlashMode();
    }

    public void showFlashMode() {
        flashButton.setContentDescription(Y0.c.getFlashMode().name());
        flashButton.setImageLevel(Y0.c.getFlashMode().ordinal());
    }

    public void onSwitchCamera(View view) {
        CameraFacing current = cameraView.getCameraFacing();
        cameraView.setCameraFacing(current == CameraFacing.BACK ? CameraFacing.FRONT : CameraFacing.BACK);
    }

    /**
     * Takes the picture, stores it (at the camera settings' output path, else in the app's
     * pictures) and opens it in the editor.
     */
    public void onTakePicture(View view) {
        if (Y0.c.camera == null) {
            return;
        }
        view.setEnabled(false);
        final View shutter = view;
        Y0.c.takePicture(new CameraController.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                shutter.setEnabled(true);
                File file = pictureFile();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(jpeg);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(CameraPreviewActivity.this, R.string.pesdk_issue_photo_not_saved, Toast.LENGTH_LONG).show();
                    return;
                }
                openEditor(Uri.fromFile(file));
            }
        });
    }

    public File pictureFile() {
        String outputPath = getSettings().getStateModel(CameraSettings.class).outputPath;
        if (outputPath != null) {
            File file = new File(outputPath);
            file.getParentFile().mkdirs();
            return file;
        }
        File directory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (directory == null) {
            directory = getFilesDir();
        }
        directory.mkdirs();
        return new File(directory, "img_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Opens the photo in the editor, with this screen's settings (filter included).
     */
    public void openEditor(Uri source) {
        StateHandler settings = getSettings();
        EditorLoadSettings loadSettings = settings.getStateModel(EditorLoadSettings.class);
        loadSettings.sourceUri = source;
        // the editor reads the new photo's size and rotation
        loadSettings.rotatedWidth = -1;
        loadSettings.dispatchEvent(EditorLoadSettings.LoadEvent.SOURCE_IMAGE);
        pendingEditor = new PhotoEditorBuilder(this);
        pendingEditor.putSettings(settings.settingsStore);
        pendingEditor.start(this, EDITOR_REQUEST);
    }

    /** The storage permission came: the waiting editor starts now. */
    @Override
    public void onGranted() {
        if (pendingEditor != null) {
            pendingEditor.start(this, EDITOR_REQUEST);
        }
    }

    /** Without it PhotoEditorBuilder starts the editor anyway. */
    @Override
    public void onDenied() {
        pendingEditor = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GALLERY_REQUEST) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                openEditor(data.getData());
            } else {
                h1.notifyPhotoRollCanceled();
            }
        } else if (requestCode == EDITOR_REQUEST) {
            pendingEditor = null;
            // an edited photo is the result; after a cancel the camera stays
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Shows the chosen filter on a still of the preview (while the filter drawer is open), or
     * hides it. A new still is taken when there is none or newFrame is set.
     */
    public void updateFilterPreview(boolean renderFilter, boolean newFrame) {
        if (!renderFilter) {
            filterPreview.setVisibility(View.GONE);
            filterPreview.setImageBitmap(null);
            previewFrame = null;
            return;
        }
        if (previewFrame != null && !newFrame) {
            showFiltered(previewFrame);
            return;
        }
        final Camera camera = Y0.c.camera;
        if (camera == null) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera frameCamera) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                new YuvImage(data, ImageFormat.NV21, size.width, size.height, null)
                    .compressToJpeg(new Rect(0, 0, size.width, size.height), 90, jpeg);
                Bitmap frame = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
                if (frame == null) {
                    return;
                }
                Matrix upright = new Matrix();
                upright.postRotate(Y0.c.getRotation());
                previewFrame = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), upright, true);
                showFiltered(previewFrame);
            }
        });
    }

    /**
     * Filters the still off the main thread and shows it over the preview.
     */
    public void showFiltered(final Bitmap frame) {
        final Filter2 filter = i1.getFilter();
        TaskExecutor.getInstance().enqueue(new TaskExecutor.ReplaceableTask("CameraFilterPreview") {
            @Override
            public void run() {
                filter.prepare();
                final Bitmap filtered = filter.apply(frame.copy(Bitmap.Config.ARGB_8888, true), 1f, false);
                TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                    @Override
                    public void run() {
                        if (previewFrame == frame) {
                            filterPreview.setImageBitmap(filtered);
                            filterPreview.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }
}
