package ly.img.android.pesdk.ui.activity.widgets.buttons;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.evterex.R;

import app.ui.button.task.ShutterRestartTask;

/**
 * The camera screen's shutter: each press plays its flash (a, pressed look, then the normal one)
 * from the start.
 */
public class ShutterButton extends ImageButton {

    public final AnimationDrawable a = new AnimationDrawable();

    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        a.addFrame(context.getDrawable(R.drawable.brivatix_camera_shutter_pressed), 150);
        a.addFrame(context.getDrawable(R.drawable.brivatix_camera_shutter), 150);
        a.setOneShot(true);
        setImageDrawable(a);
    }

    @Override
    public boolean performClick() {
        post(new ShutterRestartTask(this));
        return super.performClick();
    }
}
