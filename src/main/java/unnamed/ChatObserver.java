/*
 * A LiveData observer for a ChatFragment that either loads the chat avatar or shows typing text,
 * depending on kind. Kind 0 takes the emitted value as the avatar and combines it with the view
 * model's current chat name and chat id before calling the avatar loader. Kind 1 writes the typing
 * string into tvTyping and sets its visibility. Both branches read other LiveData values at the
 * moment of the change, so the result depends on what those values hold then.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import app.account.session.AvatarLoader;
import app.chat.handlers.ChatViewModel;
import app.chat.model.ChatUIModel;
import app.sync.ViewIds;

import com.evterex.presentation.main.chat.ChatFragment;
import app.ui.extensions.ViewExtensions;

public final class ChatObserver<T> implements androidx.lifecycle.Observer<T> {
    public final int kind;
    /**
     * Stored as Object and cast to ChatViewModel in onChanged; fragment is cast to ChatFragment
     * the same way.
     */
    public final Object viewModel;
    public final Object fragment;

    public ChatObserver(int kind, Object viewModel, Object fragment) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T obj) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                String str = (String) obj;
                TextView textView = (TextView) ((ChatFragment) this.fragment).findChildView(ViewIds.tvTyping);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) textView, "tvTyping");
                textView.setText(str);
                // The typing indicator stays hidden while the user is blocked
                if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) ((ChatViewModel) this.viewModel).userBlockedLiveData.getValue(), (Object) true)) {
                    TextView textView2 = (TextView) ((ChatFragment) this.fragment).findChildView(ViewIds.tvTyping);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) textView2, "tvTyping");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) str, "typing");
                    // Example: "" hides the view and "typing…" shows it. When the user is blocked,
                    // the text is still set but the visibility is left as it was.
                    ViewExtensions.visible(textView2, str.length() > 0);
                }
            } else {
                throw null;
            }
        } else {
            String str2 = (String) obj;
            AvatarLoader avatarLoader = ChatFragment.getAvatarLoader((ChatFragment) this.fragment);
            ImageView imageView = (ImageView) ((ChatFragment) this.fragment).findChildView(ViewIds.ivPhoto);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) imageView, "ivPhoto");
            String str3 = ((ChatViewModel) this.viewModel).getChatNameLiveData().getValue();
            // A missing chat name becomes an empty string, so the loader always receives a
            // non-null name.
            if (str3 == null) {
                str3 = "";
            }
            ChatUIModel chatUIModel = ((ChatViewModel) this.viewModel).getChatLiveData().getValue();
            String chatId;
            // The id is taken from the loaded chat model when there is one, and otherwise from the
            // fragment's view model.
            if (chatUIModel == null || (chatId = chatUIModel.id) == null) {
                chatId = ((ChatFragment) this.fragment).getViewModel().getChatId();
            }
            // The observed value goes in the avatar position, the same position that
            // OtherProfileObserver fills with the user's avatar.
            avatarLoader.loadUserAvatar(imageView, str2, str3, chatId);
        }
    }
}
