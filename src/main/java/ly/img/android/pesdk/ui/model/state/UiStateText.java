package ly.img.android.pesdk.ui.model.state;

import android.graphics.Paint;

import app.state.events.Settings2;

/**
 * Text settings last chosen in the text tool (font, colours, alignment); a new text starts with
 * them. Null means "not chosen yet", in which case the text config's default applies.
 */
public class UiStateText extends Settings2<UiStateText.Event> {

    public enum Event {
        STATE_REVERTED
    }

    public String fontId = null;
    public Integer color = null;
    public Integer backgroundColor = null;
    public Paint.Align alignment = null;

    public UiStateText() {
        super(Event.class);
    }

    /**
     * The text tool's config, which holds the defaults.
     */
    public UiConfigText getConfig() {
        return getStateModel(UiConfigText.class);
    }
}
