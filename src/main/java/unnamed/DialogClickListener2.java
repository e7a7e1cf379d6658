/*
 * Adapts a no-argument function to a dialog button listener. Ids 0 and 1 both run the stored
 * function on click and ignore which dialog and button fired; any other id throws.
 */
package unnamed;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int id;
    public final Object receiver;

    public DialogClickListener2(int i, Object obj) {
        this.id = i;
        this.receiver = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.id;
        if (i2 != 0) {
            if (i2 == 1) {
                ((Function0) this.receiver).invoke();
            } else {
                throw null;
            }
        } else {
            ((Function0) this.receiver).invoke();
        }
    }
}
