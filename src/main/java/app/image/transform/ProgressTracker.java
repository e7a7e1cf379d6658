package app.image.transform;

/**
 * Export progress: the chain reports which level of how many it has reached (setProgress), the
 * progress listener reads 0..1.
 */
public class ProgressTracker {
    private volatile float progress = 0f;

    /**
     * @param steps      how many units the reported level counts for (1 per operation, more for tiles)
     * @param levelCount how many levels there are
     * @param level      the level reached
     */
    public void setProgress(int steps, int levelCount, int level) {
        if (levelCount <= 0) {
            return;
        }
        float value = Math.max(0f, Math.min(1f, (float) level / levelCount));
        progress = Math.max(progress, value);
    }

    public float getProgress() {
        return progress;
    }

    public void reset() {
        progress = 0f;
    }
}
