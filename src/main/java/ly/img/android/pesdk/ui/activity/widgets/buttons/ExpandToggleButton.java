package ly.img.android.pesdk.ui.activity.widgets.buttons;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import app.ui.button.task.ExpandToggleTask;

/**
 * Toggle that opens and closes the camera screen's filter drawer; its arrow turns up while the
 * drawer is open.
 */
public class ExpandToggleButton extends ToggleButton {

    public ExpandToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed) {
            post(new ExpandToggleTask(this));
        }
    }

    /**
     * The turn of the button to its checked (180 degrees) or unchecked (0) position.
     */
    public static Animator createRotationAnimator(ExpandToggleButton button, boolean checked) {
        Animator animator = ObjectAnimator.ofFloat(button, "rotation", button.getRotation(), checked ? 180f : 0f);
        animator.setDuration(300);
        return animator;
    }
}
