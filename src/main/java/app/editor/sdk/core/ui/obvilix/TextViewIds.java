package app.editor.sdk.core.ui.obvilix;

import com.evterex.R;

/**
 * View ids of the text design options panel (ObviLixOptionToolPanel).
 */
public final class TextViewIds {
    public static final int optionList = R.id.optionList;
    public static final int quickOptionList = R.id.quickOptionList;

    private TextViewIds() {
    }
}
