/*
 * Restarts button.a each time it runs: stops it first when isRunning reports true, then always
 * calls start on it.
 */
package app.ui.button.task;

import ly.img.android.pesdk.ui.activity.widgets.buttons.ShutterButton;

public class ShutterRestartTask implements Runnable {
    public final ShutterButton button;

    public ShutterRestartTask(ShutterButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        if (button.a.isRunning()) {
            button.a.stop();
        }
        button.a.start();
    }
}
