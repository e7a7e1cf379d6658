/*
 * Refreshes an overlay view holder from the overlay settings. refreshOpacity and
 * refreshOpacityAfterChange make the same onValueChanged call. add registers the holder and posts
 * that call to the main thread when the intensity entry in changedFlags is set.
 */
package app.ui.settings.holder;

import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder;

import app.callbacks.ItemRecorder;
import app.callbacks.ResultCallback;
import ui.overlay.OverlayToolBase;
import app.image.transform.TaskExecutor;

@Deprecated
public class OverlayBinder extends OverlayToolBase implements ItemRecorder, ResultCallback {

    @Override
    public synchronized void add(final Object itemView) {
        final OverlayViewHolder holder = (OverlayViewHolder) itemView;
        super.add(holder);

        // The settings are read inside the task, so the holder gets whatever values are current
        // when the main thread runs it.
        if (changedFlags[stateHolder.keyIndices.get("OverlaySettings_INTENSITY")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    holder.onValueChanged(getOverlaySettings());
                }
            });
        }
    }

    @Override
    public void refreshOpacity(final Object holder) {
        ((OverlayViewHolder) holder).onValueChanged(getOverlaySettings());
    }

    @Override
    public void refreshOpacityAfterChange(final Object holder) {
        ((OverlayViewHolder) holder).onValueChanged(getOverlaySettings());
    }
}
