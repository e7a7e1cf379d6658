/*
 * Routes editor UI events to a PhotoEditorActivity. add registers the activity with EventCallSet
 * and, for each event whose eventFlags entry is true, posts that event's action to the main
 * thread. The on*Action methods perform the same actions synchronously on the calling thread, and
 * the interface methods at the end delegate to them: refreshMenuState runs every action, onKey and
 * onStateRevertedAsync reload the preview, and onCommit saves. Every object argument must be a
 * PhotoEditorActivity, or the cast throws ClassCastException.
 */
package ui.camera;

import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;

import app.callbacks.CounterConsumer;
import app.callbacks.ItemHandler;
import app.callbacks.KeySink;
import app.callbacks.Receiver2;
import app.callbacks.TransformHandler;
import app.callbacks.Updater2;
import app.callbacks.ValueCommitter;
import app.callbacks.ValueListener2;
import app.image.transform.TaskExecutor;
import ui.events.EventCallSet;

@Deprecated
public class PhotoEditorListener extends EventCallSet implements ValueListener2, CounterConsumer, Receiver2, TransformHandler, KeySink, ItemHandler, Updater2, ValueCommitter {


    @Override
    public synchronized void add(Object object) {
        final PhotoEditorActivity activity = (PhotoEditorActivity) object;
        super.add(activity);

        // Each check is independent, so several true flags queue several tasks, posted in this
        // order: preview reload, layer deselect, accept, cancel, close, save.
        if (eventFlags[eventIndex("EditorShowState_IMAGE_RECT")])
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    activity.reloadPreview();
                }
            });

        if (eventFlags[eventIndex("UiStateMenu_ENTER_GROUND")])
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    PhotoEditorListener.this.getLayerListSettings().setSelectedLayer(null);
                }
            });

        if (eventFlags[eventIndex("UiStateMenu_ACCEPT_CLICKED")])
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    activity.onAcceptClicked();
                }
            });

        if (eventFlags[eventIndex("UiStateMenu_CANCEL_CLICKED")])
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    activity.onCancelClicked();
                }
            });

        if (eventFlags[eventIndex("UiStateMenu_CLOSE_CLICKED")])
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    activity.onCloseClicked();
                }
            });

        if (eventFlags[eventIndex("UiStateMenu_SAVE_CLICKED")])
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    activity.saveImage();
                }
            });
    }

    @Override
    public void onEnterGroundAndAll(Object object) {
        PhotoEditorActivity activity = (PhotoEditorActivity) object;
        getLayerListSettings().setSelectedLayer(null);
        activity.onAcceptClicked();
        activity.onCancelClicked();
        activity.onCloseClicked();
        activity.saveImage();
    }

    @Override
    public void onEnterGround(Object object) {
        PhotoEditorActivity activity = (PhotoEditorActivity) object;
        getLayerListSettings().setSelectedLayer(null);
    }

    @Override
    public void onAcceptAction(Object object) {
        PhotoEditorActivity activity = (PhotoEditorActivity) object;
        activity.onAcceptClicked();
    }

    @Override
    public void onCancelAction(Object object) {
        PhotoEditorActivity activity = (PhotoEditorActivity) object;
        activity.onCancelClicked();
    }

    @Override
    public void onCloseAction(Object object) {
        PhotoEditorActivity activity = (PhotoEditorActivity) object;
        activity.onCloseClicked();
    }

    @Override
    public void onSaveAction(Object object) {
        PhotoEditorActivity activity = (PhotoEditorActivity) object;
        activity.saveImage();
    }

    @Override
    public void onRotateAction(Object object) {
        PhotoEditorActivity activity = (PhotoEditorActivity) object;
        activity.reloadPreview();
    }

    @Override
    public void onFilterAction(Object object) {
        PhotoEditorActivity activity = (PhotoEditorActivity) object;
        activity.reloadPreview();
    }

    /**
     * All menu events at once (the hub's combined handler): the same as onEnterGroundAndAll.
     */
    @Override
    public void refreshMenuState(Object object) {
        onEnterGroundAndAll(object);
    }

    /**
     * EditorShowState_IMAGE_RECT (the image rect changed, e.g. by a rotation).
     */
    @Override
    public void onKey(Object object) {
        onRotateAction(object);
    }

    /**
     * EditorShowState_STATE_REVERTED: the reverted image is shown again, as after a filter change.
     */
    @Override
    public void onStateRevertedAsync(Object object) {
        onFilterAction(object);
    }

    /**
     * The edit is committed: the activity saves it.
     */
    @Override
    public void onCommit(Object object) {
        onSaveAction(object);
    }
}
