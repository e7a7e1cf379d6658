package ly.img.android.pesdk.ui.model.state;

import app.state.events.Settings2;

/**
 * What the sticker tool remembers between openings: the category last picked.
 */
public class UiStateSticker extends Settings2<UiStateSticker.Event> {

    /**
     * The state raises no events.
     */
    public enum Event {
    }

    /**
     * Position of the last picked category in the category list, 0 before any pick.
     */
    public int selectedCategoryIndex = 0;

    public UiStateSticker() {
        super(Event.class);
    }
}
