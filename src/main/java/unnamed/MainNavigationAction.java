/*
 * Switches the MainActivity held in activity to one tab chosen by caseIndex: 0 opens contacts, 1
 * opens chat and 2 opens profile.
 */
package unnamed;

import tab.Tab;

import com.evterex.presentation.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainNavigationAction extends Lambda<Unit> implements Function0<Unit> {
    public final int caseIndex;
    public final Object activity;

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int i = this.caseIndex;
        if (i == 0) {
            MainActivity.openTab((MainActivity) this.activity, Tab.CONTACTS);
            return Unit.INSTANCE;
        } else if (i == 1) {
            MainActivity.openTab((MainActivity) this.activity, Tab.CHAT);
            return Unit.INSTANCE;
        } else if (i == 2) {
            MainActivity.openTab((MainActivity) this.activity, Tab.PROFILE);
            return Unit.INSTANCE;
        } else {
            // Any other caseIndex reaches throw null and fails with a NullPointerException when
            // invoked, not when built.
            throw null;
        }
    }

    public MainNavigationAction(int i, Object obj) {
        super(0);
        this.caseIndex = i;
        this.activity = obj;
    }
}
