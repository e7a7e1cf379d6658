/*
 * Starts the button's rotation animator for whatever checked state the button has at the moment
 * this task runs.
 */
package app.ui.button.task;

import ly.img.android.pesdk.ui.activity.widgets.buttons.ExpandToggleButton;

public class ExpandToggleTask implements Runnable {
    public final ExpandToggleButton button;

    public ExpandToggleTask(ExpandToggleButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        ExpandToggleButton.createRotationAnimator(button, button.isChecked()).start();
    }
}
