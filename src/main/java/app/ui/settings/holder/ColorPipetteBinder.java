/*
 * Pushes color pipette changes to a color view holder. onValue refreshes both position and color,
 * while onPositionAsync and onSmoothColorAsync each refresh only one of them. add registers the
 * holder and posts one main-thread task for each flag that is set.
 */
package app.ui.settings.holder;

import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;

import app.callbacks.ItemWriter;
import app.callbacks.ValueSink;
import app.callbacks.Wrapper;
import app.editor.panels.EditorPanelBase;
import app.image.transform.TaskExecutor;

@Deprecated
public class ColorPipetteBinder extends EditorPanelBase implements Wrapper, ValueSink, ItemWriter {

    @Override
    public void onValue(final Object holder) {
        ((ColorViewHolder) holder).onPositionChanged();
        ((ColorViewHolder) holder).onColorValueChanged();
    }

    @Override
    public void onSmoothColorAsync(final Object holder) {
        ((ColorViewHolder) holder).onColorValueChanged();
    }

    @Override
    public synchronized void add(final Object itemView) {
        final ColorViewHolder holder = (ColorViewHolder) itemView;
        super.add(holder);

        // The flags are checked independently, so with both set two tasks are queued:
        // onPositionChanged first, then onColorValueChanged, the same order onValue uses.
        if (optionFlags[getIdentifier("ColorPipetteState_POSITION")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    holder.onPositionChanged();
                }
            });
        }
        if (optionFlags[getIdentifier("ColorPipetteState_SMOOTH_COLOR")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    holder.onColorValueChanged();
                }
            });
        }
    }

    @Override
    public void onPositionAsync(final Object holder) {
        ((ColorViewHolder) holder).onPositionChanged();
    }
}
