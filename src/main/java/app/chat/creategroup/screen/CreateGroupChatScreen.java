package app.chat.creategroup.screen;

import androidx.fragment.app.Fragment;

import app.chat.creategroup.CreateGroupChatFragment;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

/**
 * CreateGroupChatFragment.Screen under the name the create-group back click uses; it has the same key, so
 * router.backTo finds the member picker on the back stack.
 */
public final class CreateGroupChatScreen extends SupportAppScreen {
    private final CreateGroupChatFragment.Screen screen;

    /** mask: the Kotlin default-argument mask of the call; clearParticipants is passed as is. */
    public CreateGroupChatScreen(boolean clearParticipants, int mask) {
        screen = new CreateGroupChatFragment.Screen(clearParticipants);
        screenKey = screen.getScreenKey();
    }

    @Override
    public Fragment getFragment() {
        return screen.getFragment();
    }
}
