/*
 * No-argument callbacks that act on the RecipientsFragment held by a RecipientsFragmentHolder.
 * Kind 1 checks the permissions listed in ContactsPermissions. If they are granted, it notifies
 * the application object and loads contacts; otherwise it asks the fragment to request them. Kind
 * 0 passes the same fragment to RecipientsFragment.onPermissionResult.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.evterex.App;

import java.util.Arrays;

import app.chat.recipient.list.ContactsPermissions;
import app.chat.recipient.list.RecipientsFragment;
import kotlin.jvm.functions.Function0;

public final class ContactsLambda extends kotlin.jvm.internal.Lambda implements Function0 {
    public final int kind;
    public final Object target;

    public ContactsLambda(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                RecipientsFragment recipientsFragment = ((RecipientsFragmentHolder) this.target).fragment;
                if (recipientsFragment != null) {
                    androidx.fragment.app.FragmentActivity d = recipientsFragment.requireActivity();
                    String[] strArr = ContactsPermissions.permissions;
                    // The permission array is copied into the varargs call, so the shared
                    // ContactsPermissions array itself is not passed to the check.
                    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) d, Arrays.copyOf(strArr, strArr.length))) {
                        Activity activity = recipientsFragment.getActivity();
                        Application application = activity != null ? activity.getApplication() : null;
                        // The notification runs only when the application is an App; otherwise the
                        // cast yields null and it is skipped, but contacts still load.
                        App app = (App) (application instanceof App ? application : null);
                        if (app != null) {
                            app.onContactsPermissionGranted();
                        }
                        recipientsFragment.loadContacts();
                    } else {
                        // When permissions are missing, no contacts load here; instead a runtime
                        // permission request is made with the same permission array and request
                        // code 22.
                        recipientsFragment.requestPermissions(ContactsPermissions.permissions, 22);
                    }
                    return kotlin.Unit.INSTANCE;
                }
                // A null fragment fails the non-null check for the extension receiver and throws.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"$this$requestContactsWithPermissionCheck");
                throw null;
            } else {
                throw null;
            }
        } else {
            RecipientsFragment.onPermissionResult(((RecipientsFragmentHolder) this.target).fragment);
        }
        return kotlin.Unit.INSTANCE;
    }
}
