package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.state.events.StateHandler;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * Base of the editor's tool panels. A panel inflates its layout into the tool container on
 * attach, animates in and out, and keeps the undo history of the settings it edits on its own
 * history level (0 = main menu, 1 = tool, 2 = option of a tool).
 */
public abstract class AbstractToolPanel {

    private final StateHandler stateHandler;
    private View view;
    private boolean attached = false;
    /** The container the view was taken out of while the panel is hidden under an option. */
    private ViewGroup hiddenFrom;

    /**
     * Screen y from which the panel's controls cover the editor stage, -1 if only the panel's
     * base area covers it.
     */
    public int stageOverlapTop = -1;

    public AbstractToolPanel(@NonNull StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * Whether the panel may be left with cancel/accept buttons.
     */
    public boolean isCancelable() {
        return true;
    }

    /**
     * Layout that is inflated on attach.
     */
    public abstract int getLayoutResource();

    /**
     * Settings whose state the panel's undo history records.
     */
    public abstract Class<? extends Settings>[] getHistorySettings();

    public int getHistoryLevel() {
        return 1;
    }

    /**
     * Inflates the panel into the parent, calls onAttached and starts the show animation.
     */
    public View attach(ViewGroup parent) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(getLayoutResource(), parent, false);
        parent.addView(layout);
        view = layout;
        attached = true;
        onAttached(parent.getContext(), layout);
        // The panel's controller (the class map's entry for it) gets the events from now on.
        stateHandler.registrar.register(this);
        createShowAnimator(layout).start();
        return layout;
    }

    /**
     * Runs onBeforeDetach (which starts the exit animation) and removes the panel's view once the
     * animation has had its time.
     */
    public void detach(boolean isRootChange) {
        final View layout = view;
        if (!attached || layout == null) {
            return;
        }
        int duration = onBeforeDetach(layout, isRootChange);
        attached = false;
        stateHandler.registrar.unregister(this);
        onDetach();
        Runnable removal = new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) layout.getParent();
                if (parent != null) {
                    parent.removeView(layout);
                }
                if (view == layout) {
                    view = null;
                }
                onDetached();
            }
        };
        if (layout.getWindowToken() != null) {
            layout.postDelayed(removal, Math.max(duration, 0));
        } else {
            removal.run();
        }
    }

    /**
     * While the panel stays attached under one of its option panels, its view is taken out of its
     * container (so that only the option's controls are on screen) and put back when the tool is
     * on top again.
     */
    public void setViewVisible(boolean visible) {
        if (view == null) {
            return;
        }
        if (!visible && view.getParent() instanceof ViewGroup) {
            hiddenFrom = (ViewGroup) view.getParent();
            hiddenFrom.removeView(view);
        } else if (visible && hiddenFrom != null && view.getParent() == null) {
            hiddenFrom.addView(view);
            hiddenFrom = null;
        }
    }

    public void onAttached(Context context, View view) {
        this.view = view;
        this.attached = true;
    }

    /**
     * Called when the detach starts, before the view is removed.
     */
    public void onDetach() {
    }

    /**
     * Called after the panel's view has been removed.
     */
    public abstract void onDetached();

    /**
     * Starts the exit animation and returns its duration in ms.
     */
    public int onBeforeDetach(View view, boolean isRootChange) {
        Animator animator = createExitAnimator(view);
        animator.start();
        return (int) animator.getDuration();
    }

    public Animator createShowAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0f)
        );
        animatorSet.setDuration(300);
        return animatorSet;
    }

    public Animator createExitAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f),
                ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), view.getHeight())
        );
        animatorSet.setDuration(300);
        return animatorSet;
    }

    /**
     * Brings the panel's controls in line with the current settings.
     */
    public void refresh() {
    }

    /**
     * The undo history changed: panels with undo and redo buttons bring them in line with it.
     */
    public void onHistoryChanged(HistoryState historyState) {
    }

    public void updateStageOverlapping(int top) {
        stageOverlapTop = top;
    }

    public HistoryState getHistoryState() {
        return stateHandler.getStateModel(HistoryState.class);
    }

    /**
     * Records the current state of the history settings on the panel's level.
     */
    public void saveLocalState() {
        getHistoryState().createSnapshot(getHistoryLevel(), getHistorySettings());
    }

    public void undoLocalState() {
        getHistoryState().undo(getHistoryLevel());
    }

    public void redoLocalState() {
        getHistoryState().redo(getHistoryLevel());
    }

    /**
     * Records the current state of the history settings on the main (level 0) history.
     */
    public void saveEndState() {
        getHistoryState().createSnapshot(0, getHistorySettings());
    }
}
