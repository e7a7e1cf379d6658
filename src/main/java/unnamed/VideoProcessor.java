/*
 * RxJava function that, for a VideoTrimmer target, turns a file into a Single of the file for the
 * next step. Kind 0 passes the source through when nothing is cut. Otherwise it reads the video
 * length, stretches a selection under 1000 ms and maps the file through VideoTrimFunction. Kind 1
 * either passes the file on or compresses it through CompressSource, depending on its size.
 * VideoTrimmerClickListener chains kind 0 and then kind 1 with flatMap, so any exception thrown
 * here becomes that chain's error.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import com.jallaza.videotrim.VideoTrimmer;
import app.resources.CompressFailureLogger;
import app.resources.CompressSizeLogger;
import app.resources.CompressSource;
import app.resources.TrimFailureLogger;
import app.resources.TrimSuccessLogger;
import app.resources.VideoTrimFunction;

import java.io.File;

/**
 * Kind 0 trims the source file to the selected range, kind 1 compresses the
 * trimmed file when it exceeds the size limit.
 */
public final class VideoProcessor<T, R> implements io.reactivex.functions.Function {
    public final int kind;
    public final Object target;

    @Override
    public final Object apply(Object obj) {
        io.reactivex.Single compressed;
        io.reactivex.Single single = null;
        switch (this.kind) {
            case 0:
                File file = (File) obj;
                if (file != null) {
                    VideoTrimmer videoTrimmer = (VideoTrimmer) this.target;
                    // The whole video counts as selected when start is at or before 0 and end is
                    // at or past videoDuration; then no metadata is read and no trim runs.
                    if (videoTrimmer.startTime <= 0 && videoTrimmer.endTime >= videoTrimmer.videoDuration) {
                        Log.i("VIDEO-PROCESS", "Doesn't need trim.");
                        single = io.reactivex.Single.just(file);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) single, "Single.just(srcFile)");
                    } else {
                        Log.i("VIDEO-PROCESS", "Needs need trim.");
                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        Context context = ((VideoTrimmer) this.target).getContext();
                        Uri uri = ((VideoTrimmer) this.target).src;
                        // src must be set on the trimmer; otherwise an
                        // UninitializedPropertyAccessException is thrown before any trim.
                        if (uri != null) {
                            String duration;
                            try {
                                mediaMetadataRetriever.setDataSource(context, uri);
                                duration = mediaMetadataRetriever.extractMetadata(9);
                            } finally {
                                // The retriever is released even when reading fails, and a failing
                                // release is only logged, so it cannot replace the read's own
                                // exception or lose its value.
                                try {
                                    mediaMetadataRetriever.release();
                                } catch (Exception e) {
                                    Log.w("VIDEO-PROCESS", "Retriever release failed", e);
                                }
                            }
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) duration, "MediaMetadataRetriever()\u2026er.METADATA_KEY_DURATION)");
                            // Used below as the video length in milliseconds; a null value fails
                            // the check above, and non-numeric text throws NumberFormatException
                            // here.
                            long parseLong = Long.parseLong(duration);
                            long minLength = 1000;
                            VideoTrimmer videoTrimmer2 = (VideoTrimmer) this.target;
                            int selectionLength = videoTrimmer2.selectionLength;
                            // stretch a selection shorter than a second, at the end if the video allows it, else at the start
                            if (selectionLength < minLength) {
                                int endTime = videoTrimmer2.endTime;
                                // Example: a 400 ms selection is 600 ms short; with endTime 5000
                                // in a 10000 ms video, 10000 - 5000 = 5000 > 600, so endTime
                                // becomes 5600.
                                int missing = ((int) minLength) - selectionLength;
                                if (parseLong - ((long) endTime) > ((long) missing)) {
                                    videoTrimmer2.endTime = endTime + missing;
                                } else {
                                    int startTime = videoTrimmer2.startTime;
                                    // Moving the start back needs more room than is missing; with
                                    // startTime 300 and 600 missing, neither side moves and the
                                    // selection stays under a second.
                                    if (startTime > missing) {
                                        videoTrimmer2.startTime = startTime - missing;
                                    }
                                }
                            }
                            VideoTrimmer videoTrimmer3 = (VideoTrimmer) this.target;
                            // Read after the stretch so the trim uses the adjusted bounds, which
                            // stay written on the trimmer.
                            long startMs = (long) videoTrimmer3.startTime;
                            long endMs = (long) videoTrimmer3.endTime;
                            Log.i("TRIMM", "src: " + file.getAbsolutePath());
                            Log.i("TRIMM", "startMs: " + startMs);
                            Log.i("TRIMM", "endMs: " + endMs);
                            // The trim runs inside the map when the Single is subscribed, on
                            // whatever scheduler the caller chose; the logger singletons see its
                            // result or error.
                            single = io.reactivex.Single.just(file).map(new VideoTrimFunction(videoTrimmer3, file, startMs, endMs)).doOnSuccess(TrimSuccessLogger.INSTANCE).doOnError(TrimFailureLogger.INSTANCE);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) single, "Single.just(src)\n       \u2026MM\", \"trim failed\", it) }");
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("src");
                            throw null;
                        }
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"srcFile");
                    throw null;
                }
                break;
            case 1:
                File trimmedFile = (File) obj;
                if (trimmedFile != null) {
                    // Integer division rounds down: a 7.9 MB file counts as 7, so a limit of 8
                    // skips compression while a limit of 7 triggers it.
                    long sizeMb = (trimmedFile.length() / 1024) / 1024;
                    if (sizeMb < ((VideoTrimmer) this.target).maxFileSizeMb) {
                        Log.i("VIDEO-PROCESS", "Doesn't need compression. Size: " + sizeMb + " Mb");
                        compressed = io.reactivex.Single.just(trimmedFile);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) compressed, "Single.just(trimmedFile)");
                    } else {
                        Log.i("VIDEO-PROCESS", "Needs compression. Size: " + sizeMb + " Mb and must be " + ((VideoTrimmer) this.target).maxFileSizeMb + " Mb");
                        VideoTrimmer videoTrimmer4 = (VideoTrimmer) this.target;
                        if (videoTrimmer4 == null) {
                            throw null;
                        }
                        // Single.create defers compression until subscription; the two singletons
                        // log its resulting size or its failure.
                        compressed = io.reactivex.Single.create(new CompressSource(videoTrimmer4, trimmedFile)).doOnSuccess(CompressSizeLogger.INSTANCE).doOnError(CompressFailureLogger.INSTANCE);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) compressed, "Single.create<File> { em\u2026 \"compress failed\", it) }");
                    }
                    single = compressed;
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"trimmedFile");
                    throw null;
                }
            default:
                throw null;
        }
        return single;
    }

    public VideoProcessor(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
