/*
 * Click handlers for the edit-profile toolbar. Id 0 hides the keyboard and leaves the screen. Id 1
 * hides the keyboard, reads the username, name and bio fields together with the fragment's photo
 * file, and starts the profile update through the view model with progress, error and success
 * callbacks attached. The clicked View must be non-null but is otherwise unused.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;

import app.account.profile.ChangesErrorHandler;
import app.account.profile.LastSeenToggleFunction;
import app.account.profile.ProfileDataViewModel;
import app.account.profile.UserSavedFunction;
import app.presentation.signup.EditProfileFragment;
import app.sync.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.util.ContextExtensions;
import app.util.rx.RxExtensions;
import io.reactivex.rxkotlin.DisposableKt;

public final class SaveProfileClick extends Lambda implements Function1 {
    public final int id;
    public final Object receiver;

    public SaveProfileClick(int i, Object obj) {
        super(1);
        this.id = i;
        this.receiver = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                if (((View) obj) == null) {
                    Intrinsics.checkNotNullParameter(null, "it");
                    throw null;
                }
                FragmentActivity activity = ((EditProfileFragment) this.receiver).getActivity();
                // getActivity returns null when the fragment is detached. The keyboard step is
                // then skipped, but the save still goes ahead.
                if (activity != null) {
                    ContextExtensions.hideKeyboard(activity);
                }
                ProfileDataViewModel viewModel = ((EditProfileFragment) this.receiver).getViewModel3();
                AppCompatEditText usernameText = (TextInputEditText) ((EditProfileFragment) this.receiver).findCachedView(ViewIds.etUsername);
                Intrinsics.checkExpressionValueIsNotNull(usernameText, "etUsername");
                // Each field is read into a String at click time, so edits made afterwards do not
                // change the request already sent.
                String username = String.valueOf(usernameText.getText());
                AppCompatEditText nameText = (TextInputEditText) ((EditProfileFragment) this.receiver).findCachedView(ViewIds.etName);
                Intrinsics.checkExpressionValueIsNotNull(nameText, "etName");
                String name = String.valueOf(nameText.getText());
                AppCompatEditText bioText = (TextInputEditText) ((EditProfileFragment) this.receiver).findCachedView(ViewIds.etBio);
                Intrinsics.checkExpressionValueIsNotNull(bioText, "etBio");
                String bio = String.valueOf(bioText.getText());
                File photoFile = ((EditProfileFragment) this.receiver).photoFile;
                // withProgress wraps the update Single with a LastSeenToggleFunction built on the
                // same view model; the next lines subscribe to the wrapped Single with error and
                // success handlers bound to that view model.
                io.reactivex.Single request = RxExtensions.withProgress(viewModel.profileInteractor.updateProfile(username, name, bio, photoFile), new LastSeenToggleFunction(viewModel));
                UserSavedFunction onSuccess = new UserSavedFunction(viewModel);
                // addTo places the subscription in the view model's CompositeDisposable, so
                // disposing that container cancels a save still running.
                DisposableKt.addTo(io.reactivex.rxkotlin.SubscribersKt.subscribeBy(request, new ChangesErrorHandler(viewModel), onSuccess), viewModel.disposables);
                return Unit.INSTANCE;
            }
            throw null;
        } else if (((View) obj) != null) {
            FragmentActivity activity = ((EditProfileFragment) this.receiver).getActivity();
            if (activity != null) {
                ContextExtensions.hideKeyboard(activity);
            }
            ((EditProfileFragment) this.receiver).getViewModel2().router.exit();
            return Unit.INSTANCE;
        } else {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
    }
}
