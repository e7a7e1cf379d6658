package ly.img.android.pesdk.ui.model.state;

import app.state.events.Settings2;
import app.state.events.StateHandler;

/**
 * What was last chosen in the text design tool; a new text design starts with it. Null means "not
 * chosen yet", in which case the text design config's default applies.
 */
public class UiStateObviLix extends Settings2<UiStateObviLix.Event> {

    public enum Event {
        STATE_REVERTED
    }

    /** The text design config, which holds the defaults; set when the state is attached. */
    public UiConfigObviLix Y0;
    /** The id of the design last picked. */
    public String lastObviLixId = null;
    /** The colour last picked in the text design input. */
    public Integer a1 = null;

    public UiStateObviLix() {
        super(Event.class);
    }

    @Override
    public void attach(StateHandler stateHandler) {
        super.attach(stateHandler);
        Y0 = stateHandler.getSettings(UiConfigObviLix.class);
    }
}
