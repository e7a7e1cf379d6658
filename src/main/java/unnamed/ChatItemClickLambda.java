/*
 * Routes clicks on a contact row to the listeners of the captured ContactViewHolder, chosen by id.
 * Id 0 goes to the audio-call listener, id 1 to the video-call listener, and ids 2, 3 and 4 all go
 * to the item listener. Each listener receives the row's adapter position. Rows with a negative
 * position return before any listener or null check runs.
 */
package unnamed;

import android.view.View;

import app.chat.contacts.ContactViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChatItemClickLambda extends Lambda<Unit> implements Function1<View, Unit> {
    public final int id;
    public final Object captured;

    public ChatItemClickLambda(int id, Object captured) {
        // super(1) records an arity of one, matching Function1<View, Unit>.
        super(1);
        this.id = id;
        this.captured = captured;
    }

    @Override
    public final Unit invoke(View view) {
        int id = this.id;
        Object obj = this.captured;
        // Each branch passes getAdapterPosition() as read at click time, so it follows any moves
        // since the row was bound; a row with no position does nothing.
        if (id >= 0 && id <= 4 && ((ContactViewHolder) obj).getAdapterPosition() < 0) {
            // A negative position returns before the null checks below, so even a null view is
            // accepted quietly here.
            return Unit.INSTANCE;
        }
        // A null view makes checkNotNullParameter throw, naming "it", so the throw null after it
        // is not reached.
        if (id == 0) {
            if (view == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                throw null;
            }
            ((ContactViewHolder) obj).getAudioCallClickListener().invoke(((ContactViewHolder) obj).getAdapterPosition());
            return Unit.INSTANCE;
        } else if (id == 1) {
            if (view == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                throw null;
            }
            ((ContactViewHolder) obj).getVideoCallClickListener().invoke(((ContactViewHolder) obj).getAdapterPosition());
            return Unit.INSTANCE;
        } else if (id == 2) {
            if (view == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                throw null;
            }
            ((ContactViewHolder) obj).getItemClickListener().invoke(((ContactViewHolder) obj).getAdapterPosition());
            return Unit.INSTANCE;
        } else if (id == 3) {
            if (view == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                throw null;
            }
            ((ContactViewHolder) obj).getItemClickListener().invoke(((ContactViewHolder) obj).getAdapterPosition());
            return Unit.INSTANCE;
        } else if (id == 4) {
            if (view == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                throw null;
            }
            ((ContactViewHolder) obj).getItemClickListener().invoke(((ContactViewHolder) obj).getAdapterPosition());
            return Unit.INSTANCE;
        } else {
            // The range test above lets ids outside 0 to 4 skip the position check and end here in
            // a NullPointerException from throw null.
            throw null;
        }
    }
}
