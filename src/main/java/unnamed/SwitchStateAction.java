/*
 * Zero-argument callback that sets the switch state in a ProfileFragment's profile data view
 * model, true for kind 0 and false for kind 1.
 */
package unnamed;

import app.account.profile.ProfileFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SwitchStateAction extends Lambda implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchStateAction(int i, Object obj) {
        super(0);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((ProfileFragment) this.target).getProfileDataViewModel2().setSwitchState(true);
                return Unit.INSTANCE;
            case 1:
                ((ProfileFragment) this.target).getProfileDataViewModel2().setSwitchState(false);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
