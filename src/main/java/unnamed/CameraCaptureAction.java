package unnamed;

import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageButton;

import app.sync.ViewIds;

import com.evterex.R;
import com.evterex.presentation.common.CameraPreviewActivity;
import com.wonderkiln.camerakit.CameraView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs one of two camera-screen actions chosen by caseIndex. activity must be a
 * CameraPreviewActivity. Any caseIndex other than 0 or 1 throws NullPointerException.
 */
public final class CameraCaptureAction extends Lambda<Unit> implements Function0<Unit> {
    public final int caseIndex;
    public final Object activity;

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int i = this.caseIndex;
        if (i != 0) {
            if (i == 1) {
                // Case 1: restores the btn_camera image and stops the video recording, then
                // disables the button. Nothing here enables it again.
                timber.log.Timber.tag("CAM").d("Rec stop");
                ((AppCompatImageButton) ((CameraPreviewActivity) this.activity).findViewById(ViewIds.btnTakePhoto)).setImageResource(R.drawable.btn_camera);
                ((CameraView) ((CameraPreviewActivity) this.activity).findViewById(ViewIds.vVisor)).stopVideo();
                ImageButton btnTakePhoto2 = (AppCompatImageButton) ((CameraPreviewActivity) this.activity).findViewById(ViewIds.btnTakePhoto);
                btnTakePhoto2.setEnabled(false);
                return Unit.INSTANCE;
            }
            throw null;
        }
        timber.log.Timber.tag("CAM").d("Shoot");
        // The button is disabled before captureImage() runs, so a second tap cannot reach it while the
        // shot is pending.
        ImageButton btnTakePhoto3 = (AppCompatImageButton) ((CameraPreviewActivity) this.activity).findViewById(ViewIds.btnTakePhoto);
        btnTakePhoto3.setEnabled(false);
        CameraView vVisor2 = (CameraView) ((CameraPreviewActivity) this.activity).findViewById(ViewIds.vVisor);
        vVisor2.captureImage();
        return Unit.INSTANCE;
    }

    public CameraCaptureAction(int i, Object obj) {
        // Arity 0 matches Function0.
        super(0);
        this.caseIndex = i;
        this.activity = obj;
    }
}
