/*
 * A LiveData observer that binds another user's profile into an OtherProfileFragment. Kind 0
 * receives a UserUIModel. It wires the back, voice call, video call, open chat and block buttons
 * and the notification switch, then fills in the avatar, username, phone, name and bio. Kind 1
 * receives a UserStatusUIModel and sets the status line to online, to blank, or to a relative
 * last-seen time, or hides it. Each new user value runs the whole kind 0 setup again, including a
 * new country observer and subscription.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.evterex.R;

import app.account.session.AvatarLoader;
import app.chat.model.UserStatusUIModel;
import app.chat.model.UserUIModel;
import app.profile.other.CountryCodeObserver;
import app.profile.other.ErrorDisplay;
import app.profile.other.NotificationSwitchHandler;
import app.profile.other.OtherProfileFragment;
import app.profile.other.PhoneNumberObserver;
import app.profile.other.UserProfileViewModel;
import app.sync.ViewIds;
import app.ui.util.DateFormatter;
import app.ui.extensions.ViewExtensions;
import app.util.rx.RxExtensions;
import io.reactivex.rxkotlin.DisposableKt;

public final class OtherProfileObserver<T> implements androidx.lifecycle.Observer<T> {
    /**
     * Only 0 and 1 are handled; any other kind makes onChanged throw a NullPointerException.
     */
    public final int kind;
    public final Object target;

    public OtherProfileObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(T t) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                UserStatusUIModel userStatusUIModel = (UserStatusUIModel) t;
                // A null status clears the text but leaves the view's visibility as it was.
                if (userStatusUIModel == null) {
                    TextView textView = (TextView) ((OtherProfileFragment) this.target).getCachedView(ViewIds.tvStatus);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) textView, "tvStatus");
                    textView.setText((CharSequence) null);
                } else if (userStatusUIModel.isOnline) {
                    TextView textView1 = (TextView) ((OtherProfileFragment) this.target).getCachedView(ViewIds.tvStatus);
                    ViewExtensions.visible(textView1);
                    textView1.setText(R.string.screen_other_profile_online);
                } else if (userStatusUIModel.isCurrentUserLastSeenStatusHidden) {
                    TextView textView2 = (TextView) ((OtherProfileFragment) this.target).getCachedView(ViewIds.tvStatus);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) textView2, "tvStatus");
                    ViewExtensions.visible(textView2);
                    textView2.setText("");
                } else {
                    TextView textView3 = (TextView) ((OtherProfileFragment) this.target).getCachedView(ViewIds.tvStatus);
                    // With a lastSeen value, formatRelativeTime formats it using the view's
                    // resources, and the result becomes the single format argument of the
                    // last_seen string. Without one, the status view is hidden.
                    if (userStatusUIModel.lastSeen != null) {
                        long longValue = userStatusUIModel.lastSeen.longValue();
                        ViewExtensions.visible(textView3);
                        OtherProfileFragment otherProfileFragment = (OtherProfileFragment) this.target;
                        Object[] objArr = new Object[1];
                        DateFormatter dateFormatter = DateFormatter.INSTANCE;
                        Resources resources = textView3.getResources();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) resources, "resources");
                        objArr[0] = dateFormatter.formatRelativeTime(longValue, resources);
                        textView3.setText(otherProfileFragment.getString(R.string.screen_other_profile_last_seen, objArr));
                    } else {
                        ViewExtensions.gone(textView3);
                    }
                }
            } else {
                throw null;
            }
        } else {
            UserUIModel userUIModel = (UserUIModel) t;
            OtherProfileFragment otherProfileFragment2 = (OtherProfileFragment) this.target;
            // A null user fails this check and throws, so all the wiring below can assume a
            // non-null model.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) userUIModel, "it");
            ImageButton imageButton = (ImageButton) otherProfileFragment2.getCachedView(ViewIds.btnBack);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) imageButton, "btnBack");
            // The kind passed to ChatOpenClickHandler and BlockUserClickHandler chooses each
            // handler's action. All three BlockUserClickHandler instances share the same user
            // model.
            ViewExtensions.onClick(imageButton, new ChatOpenClickHandler(0, otherProfileFragment2));
            ImageButton imageButton2 = (ImageButton) otherProfileFragment2.getCachedView(ViewIds.btnVoiceCall);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) imageButton2, "btnVoiceCall");
            ViewExtensions.onClick(imageButton2, new BlockUserClickHandler(0, otherProfileFragment2, userUIModel));
            ImageButton imageButton3 = (ImageButton) otherProfileFragment2.getCachedView(ViewIds.btnVideoCall);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) imageButton3, "btnVideoCall");
            ViewExtensions.onClick(imageButton3, new BlockUserClickHandler(1, otherProfileFragment2, userUIModel));
            ImageButton imageButton4 = (ImageButton) otherProfileFragment2.getCachedView(ViewIds.btnOpenChat);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) imageButton4, "btnOpenChat");
            ViewExtensions.onClick(imageButton4, new ChatOpenClickHandler(1, otherProfileFragment2));
            AppCompatButton appCompatButton = (AppCompatButton) otherProfileFragment2.getCachedView(ViewIds.btnBlockUser);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) appCompatButton, "btnBlockUser");
            ViewExtensions.onClick(appCompatButton, new BlockUserClickHandler(2, otherProfileFragment2, userUIModel));
            SwitchCompat switchCompat = (SwitchCompat) otherProfileFragment2.getCachedView(ViewIds.switchNotifications);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) switchCompat, "switchNotifications");
            ViewExtensions.onCheckedChanged(switchCompat, new NotificationSwitchHandler(otherProfileFragment2));
            AvatarLoader avatarLoader = otherProfileFragment2.getAvatarLoader();
            ImageView imageView = (ImageView) otherProfileFragment2.getCachedView(ViewIds.ivPhoto);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) imageView, "ivPhoto");
            // The avatar, display name and id go to the same loader method that ChatObserver uses
            // for chat photos.
            avatarLoader.loadUserAvatar(imageView, userUIModel.getAvatar(), userUIModel.getDisplayName(), userUIModel.getId());
            TextView textView4 = (AppCompatTextView) otherProfileFragment2.getCachedView(ViewIds.tvUsername);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) textView4, "tvUsername");
            textView4.setText(userUIModel.getUserName());
            // The phone number is only shown for users that are in the contacts
            String str = userUIModel.isInContacts() ? userUIModel.getPhone() : null;
            // A null value covers both a user outside the contacts and a contact without a phone;
            // in either case the phone view is hidden.
            if (str == null) {
                TextView textView5 = (TextView) otherProfileFragment2.getCachedView(ViewIds.tvPhoneNumber);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) textView5, "tvPhoneNumber");
                ViewExtensions.gone(textView5);
            } else {
                // PhoneNumberObserver receives the phone string and is registered on the
                // current-country LiveData with the view's lifecycle owner, so it stops receiving
                // values once that view is destroyed.
                otherProfileFragment2.getViewModel().getCurrentCountry().observe(otherProfileFragment2.getViewLifecycleOwner(), new PhoneNumberObserver(otherProfileFragment2, str));
                UserProfileViewModel viewModel = otherProfileFragment2.getViewModel();
                // Countries come from the use case. Each emitted value goes to
                // CountryCodeObserver, an error goes to ErrorDisplay, and completion does nothing.
                // The subscription is kept in the view model's disposables.
                io.reactivex.Observable countryObservable = RxExtensions.applySchedulers(viewModel.currentCountryUseCase.getCountries());
                CountryCodeObserver countryCodeObserver = new CountryCodeObserver(viewModel);
                DisposableKt.addTo(io.reactivex.rxkotlin.SubscribersKt.subscribeBy(countryObservable, new ErrorDisplay(viewModel), () -> kotlin.Unit.INSTANCE, countryCodeObserver), viewModel.disposables);
            }
            TextView textView6 = (TextView) otherProfileFragment2.getCachedView(ViewIds.tvName);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) textView6, "tvName");
            String str2 = userUIModel.getContactName();
            // The contact name takes priority; without one, the profile name is shown.
            if (str2 == null) {
                str2 = userUIModel.getName();
            }
            textView6.setText(str2);
            TextView textView7 = (TextView) otherProfileFragment2.getCachedView(ViewIds.tvBio);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) textView7, "tvBio");
            textView7.setText(userUIModel.getBio());
        }
    }
}
