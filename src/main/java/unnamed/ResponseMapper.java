/*
 * RxJava mapping function that turns a UserStatusDomainEntity into its UI model through
 * ObservableUtils.toUserStatusUiModel; ids 0 and 1 map the same way.
 */
package unnamed;

import app.domain.entity.UserStatusDomainEntity;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseMapper<T, R> implements io.reactivex.functions.Function<T, R> {
    /**
     * Shared instances for map operators; an id other than 0 or 1 makes apply throw a
     * NullPointerException.
     */
    public static final ResponseMapper FIRST_INSTANCE = new ResponseMapper(0);
    public static final ResponseMapper SECOND_INSTANCE = new ResponseMapper(1);
    public final /* synthetic */ int id;

    public ResponseMapper(int id) {
        this.id = id;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        int id = this.id;
        if (id == 0) {
            UserStatusDomainEntity userStatusDomainEntity = (UserStatusDomainEntity) obj;
            if (userStatusDomainEntity != null) {
                return app.util.ObservableUtils.INSTANCE.toUserStatusUiModel(userStatusDomainEntity);
            }
            // RxJava 2 does not emit null items, so this failing check is reached only when apply
            // is called directly with null.
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else if (id == 1) {
            UserStatusDomainEntity userStatusDomainEntity2 = (UserStatusDomainEntity) obj;
            if (userStatusDomainEntity2 != null) {
                return app.util.ObservableUtils.INSTANCE.toUserStatusUiModel(userStatusDomainEntity2);
            }
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else {
            throw null;
        }
    }
}
