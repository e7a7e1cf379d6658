/*
 * LiveData observer that drives the edit-profile form of the receiver fragment. Id 0 shows the
 * username error through the fragment's helper. Id 1 hides the username description and sets the
 * empty-username error on the input layout directly. Id 2 fills the username, name and bio fields
 * and the avatar from a user model. Id 3 leaves the screen through the router. Only id 2 reads the
 * emitted value, and any other id throws.
 */
package unnamed;

import android.text.Editable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evterex.R;

import app.account.session.AvatarLoader;
import app.chat.model.AvatarUIModel;
import app.chat.model.UserUIModel;
import app.domain.entity.UserDomainEntity;
import app.presentation.signup.EditProfileFragment;
import app.sync.ViewIds;

import kotlin.jvm.internal.Intrinsics;
import app.ui.extensions.ViewExtensions;

public final class ProfileObserver<T> implements Observer<T> {
    public final int id;
    public final Object receiver;

    public ProfileObserver(int i, Object obj) {
        this.id = i;
        this.receiver = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        int i = this.id;
        // Starts as true and turns false only when the name field holds text; only id 2 uses it,
        // to choose the avatar's display name.
        boolean z = true;
        if (i != 0) {
            if (i == 1) {
                EditProfileFragment editProfileFragment5 = (EditProfileFragment) this.receiver;
                TextView textView = (TextView) editProfileFragment5.findCachedView(ViewIds.tvUsernameDescription);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tvUsernameDescription");
                ViewExtensions.visible(textView, false);
                TextInputLayout textInputLayout = (TextInputLayout) editProfileFragment5.findCachedView(ViewIds.layoutUsername);
                Intrinsics.checkExpressionValueIsNotNull(textInputLayout, "layoutUsername");
                // The error text comes from the fragment's string resources, so it follows the
                // device locale.
                textInputLayout.setError(editProfileFragment5.getString(R.string.screen_create_profile_username_empty_error));
                TextInputLayout textInputLayout2 = (TextInputLayout) editProfileFragment5.findCachedView(ViewIds.layoutUsername);
                Intrinsics.checkExpressionValueIsNotNull(textInputLayout2, "layoutUsername");
                textInputLayout2.setErrorEnabled(true);
            } else if (i == 2) {
                // The text fields are filled before the avatar is handled because the avatar's
                // display name is read back from those fields.
                UserUIModel userUIModel = (UserUIModel) t;
                EditProfileFragment editProfileFragment = (EditProfileFragment) this.receiver;
                // Each field is overwritten on every emission, which discards anything typed but
                // not yet saved.
                String str = userUIModel.getUserName();
                ((TextInputEditText) editProfileFragment.findCachedView(ViewIds.etUsername)).setText(str);
                EditProfileFragment editProfileFragment2 = (EditProfileFragment) this.receiver;
                String str2 = userUIModel.getName();
                ((TextInputEditText) editProfileFragment2.findCachedView(ViewIds.etName)).setText(str2);
                EditProfileFragment editProfileFragment3 = (EditProfileFragment) this.receiver;
                String str3 = userUIModel.getBio();
                ((TextInputEditText) editProfileFragment3.findCachedView(ViewIds.etBio)).setText(str3);
                EditProfileFragment editProfileFragment4 = (EditProfileFragment) this.receiver;
                AvatarUIModel avatarUIModel = userUIModel.getAvatar();
                // With an avatar, the photo button loads it and the stub is made visible. Without
                // one, the stub is hidden and the plain photo button is shown. The early return
                // keeps the two cases from mixing.
                if (avatarUIModel != null) {
                    AvatarLoader avatarLoader = editProfileFragment4.getAvatarLoader();
                    ImageButton imageButton = (ImageButton) editProfileFragment4.findCachedView(ViewIds.ivPhoto);
                    Intrinsics.checkExpressionValueIsNotNull(imageButton, "ivPhoto");
                    AppCompatEditText appCompatEditText = (TextInputEditText) editProfileFragment4.findCachedView(ViewIds.etName);
                    Intrinsics.checkExpressionValueIsNotNull(appCompatEditText, "etName");
                    Editable text = appCompatEditText.getText();
                    // A null or empty name leaves z true. For example, name "" with username
                    // "user42" gives "user42" as the display name, while a name "Display" is used
                    // as it is.
                    if (text != null && text.length() != 0) {
                        z = false;
                    }
                    // Fall back to the username when no display name is entered
                    String displayName;
                    if (z) {
                        TextInputEditText textInputEditText = (TextInputEditText) editProfileFragment4.findCachedView(ViewIds.etUsername);
                        Intrinsics.checkExpressionValueIsNotNull(textInputEditText, "etUsername");
                        // String.valueOf turns a null Editable into the text "null" rather than
                        // failing.
                        displayName = String.valueOf(textInputEditText.getText());
                    } else {
                        TextInputEditText textInputEditText2 = (TextInputEditText) editProfileFragment4.findCachedView(ViewIds.etName);
                        Intrinsics.checkExpressionValueIsNotNull(textInputEditText2, "etName");
                        displayName = String.valueOf(textInputEditText2.getText());
                    }
                    // The current user's id is passed when the view model has a current user, and
                    // null is passed otherwise.
                    UserDomainEntity currentUser = editProfileFragment4.getViewModel3().getCurrentUser();
                    avatarLoader.loadContactAvatar(imageButton, avatarUIModel, displayName, currentUser != null ? currentUser.getId() : null);
                    ImageView imageView = (ImageView) editProfileFragment4.findCachedView(ViewIds.ivPhotoStub);
                    Intrinsics.checkExpressionValueIsNotNull(imageView, "ivPhotoStub");
                    ViewExtensions.visible(imageView);
                    return;
                }
                ImageView imageView2 = (ImageView) editProfileFragment4.findCachedView(ViewIds.ivPhotoStub);
                Intrinsics.checkExpressionValueIsNotNull(imageView2, "ivPhotoStub");
                ViewExtensions.gone(imageView2);
                ImageButton imageButton2 = (ImageButton) editProfileFragment4.findCachedView(ViewIds.ivPhoto);
                Intrinsics.checkExpressionValueIsNotNull(imageButton2, "ivPhoto");
                ViewExtensions.visible(imageButton2);
            } else if (i == 3) {
                ((EditProfileFragment) this.receiver).getViewModel2().router.exit();
            } else {
                // Ids beyond 3 throw.
                throw null;
            }
        } else {
            // The true flag is passed through to showUsernameError; unlike id 1, this branch
            // leaves the error wording to that helper.
            EditProfileFragment.showUsernameError((EditProfileFragment) this.receiver, true);
        }
    }
}
