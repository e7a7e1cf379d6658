/*
 * Opens a legal info screen from the profile creation screen: id 0 shows the terms and id 1 the
 * privacy policy. Both hide the keyboard first and then navigate through the view model's router.
 */
package unnamed;

import app.countrycode.callbacks.CreateProfileFragment;
import app.ui.aboutapp.info.InfoFragment;
import app.ui.aboutapp.info.InfoType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearAndNotifyAction extends Lambda implements Function0 {
    public final /* synthetic */ int id;
    /**
     * Cast to CreateProfileFragment on each call.
     */
    public final /* synthetic */ Object fragment;
    public final /* synthetic */ Object secondArgument;
    public final /* synthetic */ Object thirdArgument;
    public final /* synthetic */ Object fourthArgument;
    public final /* synthetic */ Object fifthArgument;

    public ClearAndNotifyAction(int id, Object fragment, Object secondArgument, Object thirdArgument, Object fourthArgument, Object fifthArgument) {
        super(0);
        this.id = id;
        this.fragment = fragment;
        this.secondArgument = secondArgument;
        this.thirdArgument = thirdArgument;
        this.fourthArgument = fourthArgument;
        this.fifthArgument = fifthArgument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Any id other than 0 or 1 throws a NullPointerException.
        int id = this.id;
        if (id == 0) {
            ((CreateProfileFragment) this.fragment).hideKeyboard();
            ((CreateProfileFragment) this.fragment).getViewModel().getRouter().navigateTo(new InfoFragment.InfoScreen(0, InfoType.TermsInfoType.INSTANCE));
            // The terms branch returns Unit right after navigating, so the privacy branch below
            // never runs for id 0.
            return unit;
        } else if (id != 1) {
            throw null;
        } else {
            ((CreateProfileFragment) this.fragment).hideKeyboard();
            ((CreateProfileFragment) this.fragment).getViewModel().getRouter().navigateTo(new InfoFragment.InfoScreen(0, InfoType.PrivacyPolicyInfoType.INSTANCE));
            return unit;
        }
    }
}
