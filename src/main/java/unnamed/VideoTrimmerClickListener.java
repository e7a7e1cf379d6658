/*
 * Click listener for a VideoTrimmer whose kind picks the button: 0 cancels, 1 confirms, and 2
 * toggles playback through VideoTrimmer.togglePlayback. Confirm locks the controls and starts an
 * Rx chain that trims the source file and, if needed, compresses it on the io scheduler. The
 * result or the error is then delivered to the trimmer's handlers on the main thread.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import com.jallaza.videotrim.VideoTrimmer;
import app.resources.ProcessingStartConsumer;
import app.resources.TrimErrorHandler;
import app.resources.TrimFunction;
import app.resources.TrimSuccessHandler;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.rxkotlin.DisposableKt;

public final class VideoTrimmerClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VideoTrimmer videoTrimmer = (VideoTrimmer) this.target;
                // Playback is stopped before the listener hears the cancel.
                videoTrimmer.videoView.stopPlayback();
                videoTrimmer.trimListener.onCancel();
                return;
            case 1:
                VideoTrimmer videoTrimmer2 = (VideoTrimmer) this.target;
                videoTrimmer2.playStopButton.setVisibility(View.VISIBLE);
                videoTrimmer2.videoView.pause();
                // Disabling the three buttons before subscribing keeps a second tap from starting
                // a parallel run.
                videoTrimmer2.playStopButton.setEnabled(false);
                videoTrimmer2.cancelButton.setEnabled(false);
                videoTrimmer2.confirmButton.setEnabled(false);
                Uri uri = videoTrimmer2.src;
                // src must be set before confirm; otherwise an
                // UninitializedPropertyAccessException is thrown instead of processing.
                if (uri != null) {
                    // trim, then compress if needed, off the main thread
                    io.reactivex.Single single = io.reactivex.Single.just(new File(uri.getPath())).doOnSubscribe(new ProcessingStartConsumer(videoTrimmer2)).flatMap(new VideoProcessor(0, videoTrimmer2)).flatMap(new VideoProcessor(1, videoTrimmer2)).flatMap(new TrimFunction(videoTrimmer2)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) single, "Single.just(File(src.pat\u2026dSchedulers.mainThread())");
                    TrimErrorHandler trimErrorHandler = new TrimErrorHandler(videoTrimmer2);
                    // Adding the subscription to compositeDisposable lets disposing that composite
                    // cancel unfinished work; errors reach TrimErrorHandler and success reaches
                    // TrimSuccessHandler.
                    DisposableKt.addTo(io.reactivex.rxkotlin.SubscribersKt.subscribeBy(single, trimErrorHandler, new TrimSuccessHandler(videoTrimmer2)), videoTrimmer2.compositeDisposable);
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("src");
                throw null;
            case 2:
                VideoTrimmer.togglePlayback((VideoTrimmer) this.target);
                return;
            default:
                throw null;
        }
    }

    public VideoTrimmerClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
