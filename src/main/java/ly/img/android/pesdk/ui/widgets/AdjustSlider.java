package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The transform panel's straighten slider: a SeekSlider that reports each value to an a_2
 * listener, with true while the finger is down and false once it is lifted.
 */
public class AdjustSlider extends SeekSlider {

    /**
     * Receives the slider's value.
     */
    public interface a_2 {
        void a(AdjustSlider adjustSlider, float value, boolean started);
    }

    public AdjustSlider(Context context) {
        super(context);
    }

    public AdjustSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChangeListener(final a_2 changeListener) {
        if (changeListener == null) {
            setOnSeekBarChangeListener(null);
            return;
        }
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onSeekBarChanged(SeekSlider slider, float value) {
                changeListener.a(AdjustSlider.this, value, true);
            }

            @Override
            public void onSeekBarTouchEnd(SeekSlider slider, float value) {
                changeListener.a(AdjustSlider.this, value, false);
            }
        });
    }
}
