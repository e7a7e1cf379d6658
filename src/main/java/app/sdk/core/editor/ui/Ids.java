/*
 * Copies four view ids from the generated R class into static constants of a class that can't be
 * instantiated.
 */
package app.sdk.core.editor.ui;

import com.evterex.R;

/**
 * View ids of the editor's popups.
 */
public final class Ids {
    public static final int agreeButton = R.id.agreeButton;
    public static final int disagreeButton = R.id.disagreeButton;
    public static final int notificationBackground = R.id.notificationBackground;
    public static final int confirmCancelDialogId = R.id.confirmCancelDialogId;

    /**
     * Private, so no instance is ever made.
     */
    private Ids() {
    }
}
