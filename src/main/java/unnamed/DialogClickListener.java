/*
 * Dialog button listener that runs the Function0 stored as the second element of a kotlin Pair
 * target. Kinds 0 and 1 behave the same, and the dialog and button index are ignored.
 */
package unnamed;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                Function0 callback = (Function0) ((kotlin.Pair) this.target).getSecond();
                // A null callback turns the click into a no-op; the Pair's first element is never
                // read.
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
            case 1:
                Function0 callback2 = (Function0) ((kotlin.Pair) this.target).getSecond();
                if (callback2 != null) {
                    callback2.invoke();
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public DialogClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
