/*
 * Dialog button listener that runs the Function0 stored as the second element of the Pair held in
 * option. Ids 0 and 1 do the same, and any other id throws a NullPointerException.
 */
package unnamed;

import android.content.DialogInterface;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class DialogCallbackClickListener implements DialogInterface.OnClickListener {
    public final /* synthetic */ int id;
    /**
     * Must be a Pair whose second value is a Function0; a null second value throws when invoked.
     */
    public final /* synthetic */ Object option;

    public DialogCallbackClickListener(int id, Object option) {
        this.id = id;
        this.option = option;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int id = this.id;
        if (id == 0) {
            ((Function0) ((Pair) this.option).getSecond()).invoke();
        } else if (id == 1) {
            ((Function0) ((Pair) this.option).getSecond()).invoke();
        } else {
            throw null;
        }
    }
}
