/*
 * Tracks whether an export is running and passes save progress from progressTracker to an optional
 * listener through progressUpdater. finishExport flips exportRunning from true to false
 * atomically, so EXPORT_FINISH is dispatched and the tracker reset once per running export,
 * however often it is called.
 */
package ly.img.android.pesdk.backend.model.state;

import java.util.concurrent.atomic.AtomicBoolean;

import app.state.events.Settings2;
import app.image.transform.ProgressTracker;
import app.image.transform.TaskExecutor;

public class ProgressState extends Settings2<ProgressState.ProgressEvent> {

    /**
     * Whether an export is currently running
     */
    public AtomicBoolean exportRunning = new AtomicBoolean(false);
    /**
     * ProgressTracker for getting Save progress
     */
    public ProgressTracker progressTracker = new ProgressTracker();

    public ProgressListener progressListener = null;

    /**
     * This is the Task that will send the progress to the listener.
     */
    public TaskExecutor.RunnableTask progressUpdater = new TaskExecutor.RunnableTask() {
        @Override
        public void run() {
            if (progressListener != null) {
                progressListener.onProgress(progressTracker.getProgress());
            }
        }
    };

    public ProgressState() {
        super(ProgressEvent.class);
        new AtomicBoolean(false);
    }

    public boolean isExporting() {
        return exportRunning.get();
    }

    /**
     * Only the call that wins the true to false swap dispatches and resets; later calls do
     * nothing.
     */
    public synchronized void finishExport() {
        if (exportRunning.compareAndSet(true, false)) {
            dispatchEvent(ProgressEvent.EXPORT_FINISH);
            progressTracker.reset();
        }
    }

    public interface ProgressListener {
        public void onProgress(float progress);
    }

    public enum ProgressEvent {
        PREVIEW_BUSY, PREVIEW_IDLE, EXPORT_START, EXPORT_FINISH, EXPORT_PROGRESS,
    }
}
