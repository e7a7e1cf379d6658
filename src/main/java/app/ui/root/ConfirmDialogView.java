/*
 * A confirmation popup that inflates its layout into itself. Its agree button discards the current
 * edit through the editor activity, and its disagree button and background both close it. Closing
 * removes the view from the group held in parent and clears that field, so whoever shows it must
 * set parent first. dismissFrom finds the dialog by id inside a view group and closes it through
 * the same cancel listener.
 */
package app.ui.root;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;

import app.sdk.core.editor.ui.Ids;
import app.sdk.core.editor.ui.Layouts;

public class ConfirmDialogView extends RelativeLayout {
    public ConfirmDialogListener listener;
    public ViewGroup parent;

    public ConfirmDialogView(Context context) {
        super(context);
        View v = RelativeLayout.inflate(context,Layouts.brivatix_popup_confirm_dialog,this);

        // Instance field initializers run before this constructor body, so both listener fields
        // already hold their objects here.
        v.findViewById(Ids.agreeButton).setOnClickListener(agreeListener);
        v.findViewById(Ids.disagreeButton).setOnClickListener(cancelListener);
        v.findViewById(Ids.notificationBackground).setOnClickListener(cancelListener);
    }

    public final OnClickListener cancelListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing parent after the removal makes a second click or a later dismissFrom call
            // do nothing.
            if (parent != null) {
                parent.removeView(ConfirmDialogView.this);
                parent = null;
            }
        }
    };

    public final OnClickListener agreeListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (listener != null) {
                // The listener is the editor activity's inner listener; agreeing is handed to its activity.
                PhotoEditorActivity.discardEdit(((PhotoEditorActivity.a) listener).this$0);
            }

            if (parent != null) {
                parent.removeView(ConfirmDialogView.this);
                parent = null;
            }
        }
    };

    /**
     * Returns true only when a dialog with the confirm-cancel id was found and closed; a view that
     * is not a ViewGroup fails the cast.
     */
    public static boolean dismissFrom(View view) {
        ConfirmDialogView dialog = ((ViewGroup) view).findViewById(Ids.confirmCancelDialogId);
        if (dialog != null) {
            dialog.cancelListener.onClick(dialog);
            return true;
        }
        return false;
    }

    public interface ConfirmDialogListener {
    }

}
