/*
 * Holds one of two click actions for a camera preview screen, chosen by id and applied to the
 * captured CameraPreviewActivity. Id 0 switches the vVisor view's facing between 1 and 0 and flips
 * useForAvatar in the same step, so the flag tracks which facing was set here. Id 1 finishes the
 * screen through finishActivity.
 */
package unnamed;

import app.sync.ViewIds;
import com.evterex.presentation.common.CameraPreviewActivity;
import com.wonderkiln.camerakit.CameraView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CameraToggleLambda extends Lambda implements Function1 {
    public final int id;
    public final Object captured;

    public CameraToggleLambda(int id, Object captured) {
        // super(1) records an arity of one, matching Function1.
        super(1);
        this.id = id;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object view) {
        int id = this.id;
        Object obj = this.captured;
        if (id == 0) {
            if (view == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                throw null;
            } else if (((CameraPreviewActivity) obj).useForAvatar) {
                CameraView cameraView = (CameraView) ((CameraPreviewActivity) obj).findCachedView(ViewIds.vVisor);
                // checkNotNullExpressionValue throws, naming vVisor, if findCachedView returned
                // null, before setFacing runs.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cameraView, "vVisor");
                cameraView.setFacing(0);
                ((CameraPreviewActivity) this.captured).useForAvatar = false;
            } else {
                CameraView cameraView2 = (CameraView) ((CameraPreviewActivity) obj).findCachedView(ViewIds.vVisor);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cameraView2, "vVisor");
                cameraView2.setFacing(1);
                ((CameraPreviewActivity) this.captured).useForAvatar = true;
            }
            return Unit.INSTANCE;
        } else if (id == 1) {
            if (view == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                throw null;
            }
            CameraPreviewActivity.finishActivity((CameraPreviewActivity) obj);
            return Unit.INSTANCE;
        } else {
            // Any id other than 0 or 1 ends here in a NullPointerException from throw null.
            throw null;
        }
    }
}
