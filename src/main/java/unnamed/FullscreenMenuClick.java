/*
 * Click callback for the fullscreen video screen: id 0 behaves like a back press on the receiver
 * activity, and id 1 opens the activity's options popup menu. The clicked View must be non-null
 * but is otherwise unused.
 */
package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import com.evterex.presentation.main.chat.fullscreenvideoview.FullscreenVideoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FullscreenMenuClick extends Lambda implements Function1 {
    public final int id;
    public final Object receiver;

    public FullscreenMenuClick(int i, Object obj) {
        super(1);
        this.id = i;
        this.receiver = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                if (((View) obj) != null) {
                    PopupMenu popupMenu = ((FullscreenVideoActivity) this.receiver).optionsMenu;
                    // The options menu may not exist yet; in that case the click does nothing and
                    // still returns normally.
                    if (popupMenu != null) {
                        popupMenu.show();
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            }
            // Ids other than 0 and 1 throw.
            throw null;
        } else if (((View) obj) != null) {
            ((FullscreenVideoActivity) this.receiver).onBackPressed();
            return Unit.INSTANCE;
        } else {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
    }
}
