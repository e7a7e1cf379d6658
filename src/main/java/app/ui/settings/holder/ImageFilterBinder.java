/*
 * Refreshes an image filter view holder from the filter settings. onTask and onData make the same
 * onValueChanged call. add registers the holder and posts that call to the main thread when the
 * intensity flag is enabled.
 */
package app.ui.settings.holder;

import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder;

import app.callbacks.DataReceiver;
import app.callbacks.TaskSink;
import app.filter.binding.FilterToolBase;
import app.image.transform.TaskExecutor;

@Deprecated
public class ImageFilterBinder extends FilterToolBase implements TaskSink, DataReceiver {

    @Override
    public void onTask(final Object holder) {
        ((ImageFilterViewHolder) holder).onValueChanged(getFilterSettings());
    }

    @Override
    public void onData(final Object holder) {
        ((ImageFilterViewHolder) holder).onValueChanged(getFilterSettings());
    }

    @Override
    public synchronized void add(final Object itemView) {
        final ImageFilterViewHolder holder = (ImageFilterViewHolder) itemView;
        super.add(holder);

        // The index comes from the base state's key map and selects from enabledFlags; the
        // settings are read only when the task runs.
        if (enabledFlags[state.keyIndices.get("FilterSettings_INTENSITY")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    holder.onValueChanged(getFilterSettings());
                }
            });
        }
    }
}
