/*
 * Dispatches four call-screen click actions by id on the captured MediaCallActivity. Id 0 ends the
 * call named by payloadCallId, id 1 calls joinSessionOf, id 2 calls processIntentAction, and id 3
 * toggles video. The toggle reads and writes the activity's isVideoCall and videoInitialized
 * fields and passes isCallReady along. On an audio call the first press only switches to the video
 * layout; later presses flip videoInitialized and start or stop video to match.
 */
package unnamed;

import app.mediacall.MediaCallViewModel;
import com.evterex.presentation.mediacall.MediaCallActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MediaCallClickLambda extends Lambda implements Function1 {
    public final int id;
    public final Object captured;

    public MediaCallClickLambda(int id, Object captured) {
        super(1);
        this.id = id;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object view) {
        int id = this.id;
        Object obj = this.captured;
        if (id == 0) {
            // A null argument throws from checkNotNullParameter; the view itself is never used by
            // any branch.
            if (view == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                throw null;
            }
            MediaCallActivity mediaCallActivity = (MediaCallActivity) obj;
            mediaCallActivity.endCall(mediaCallActivity.payloadCallId);
            return Unit.INSTANCE;
        } else if (id == 1) {
            if (view == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                throw null;
            }
            MediaCallActivity.joinSessionOf((MediaCallActivity) obj);
            return Unit.INSTANCE;
        } else if (id == 2) {
            if (view == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                throw null;
            }
            MediaCallActivity.processIntentAction((MediaCallActivity) obj);
            return Unit.INSTANCE;
        } else if (id == 3) {
            if (view == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                throw null;
            }
            MediaCallActivity mediaCallActivity2 = (MediaCallActivity) obj;
            // If isVideoCall is false, this press only sets it and the video layout, leaving
            // videoInitialized unchanged; the next press takes this branch.
            if (mediaCallActivity2.isVideoCall) {
                // The flag is flipped before the test below, so startVideo runs when it becomes
                // true and stopVideo when it becomes false.
                mediaCallActivity2.videoInitialized = !((MediaCallActivity) obj).videoInitialized;
                MediaCallViewModel viewModel = MediaCallActivity.getViewModel((MediaCallActivity) obj);
                if (((MediaCallActivity) this.captured).videoInitialized) {
                    viewModel.mediaCallUseCase.startVideo();
                } else {
                    viewModel.mediaCallUseCase.stopVideo();
                }
                ((MediaCallActivity) this.captured).updateLocalPlaceholder(((MediaCallActivity) obj).videoInitialized);
                MediaCallActivity mediaCallActivity3 = (MediaCallActivity) this.captured;
                MediaCallActivity.toggleVideo(mediaCallActivity3, mediaCallActivity3.isCallReady);
            } else {
                mediaCallActivity2.isVideoCall = true;
                mediaCallActivity2.setVideoLayout(true);
            }
            return Unit.INSTANCE;
        } else {
            // Any id outside 0 to 3 ends in a NullPointerException from throw null.
            throw null;
        }
    }
}
