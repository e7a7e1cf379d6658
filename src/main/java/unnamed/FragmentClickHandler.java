/*
 * Dispatches one-argument click callbacks of the chat list screen to the ChatListFragment in
 * target, using the kind fixed at construction. The invoke argument is never read. Kinds 0 and 2
 * push an event onto the view model's eventSubject, kind 1 shares a text built from string
 * resources, and kind 3 opens search.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import app.chat.handlers.ChatListFragment;
import app.client.presentation.screens.chat.events.ChatListEvent;
import app.client.presentation.screens.chat.group.create.Event;

import com.evterex.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.util.ContextExtensions;

public final class FragmentClickHandler extends Lambda implements Function1 {
    public final int kind;
    public final Object target;
    
    public FragmentClickHandler(int kind, Object target) {
        super(1);
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final Object invoke(Object val) {
        int ord = this.kind;
        switch (ord) {
            case 0: {
                ((ChatListFragment)this.target).getViewModel().eventSubject.b(new ChatListEvent.Open());
                return Unit.INSTANCE;
            }
            case 1: {
                // Share the app link
                Fragment fragment = (ChatListFragment)this.target;
                // The header is passed to shareText as the title, and the share text resource is
                // formatted with the app link resource as its argument.
                String header = fragment.getString(R.string.screen_settings_share_app_dialog_header);
                ContextExtensions.shareText(fragment, header, fragment.getString(R.string.screen_settings_share_app_text,
                        fragment.getString(R.string.app_link)));
                return Unit.INSTANCE;
            }
            case 2: {
                ((ChatListFragment)this.target).getViewModel().eventSubject.b(new Event(true));
                return Unit.INSTANCE;
            }
            case 3: {
                ChatListFragment.openSearch((ChatListFragment)this.target);
                return Unit.INSTANCE;
            }
        }
        // Kinds outside 0 to 3 throw a NullPointerException.
        throw null;
    }
}
