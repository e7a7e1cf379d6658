/*
 * RxJava mapping function that converts a UserStatusDomainEntity to its UI model with
 * ObservableUtils.toUserStatusUiModel; both ids produce the same result.
 */
package unnamed;

import app.domain.entity.UserStatusDomainEntity;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseMapperAlt<T, R> implements io.reactivex.functions.Function<T, R> {
    /**
     * Shared instances for map operators; an id other than 0 or 1 makes apply throw a
     * NullPointerException.
     */
    public static final ResponseMapperAlt FIRST_INSTANCE = new ResponseMapperAlt(0);
    public static final ResponseMapperAlt SECOND_INSTANCE = new ResponseMapperAlt(1);
    public final /* synthetic */ int id;

    public ResponseMapperAlt(int id) {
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
            // RxJava 2 never emits null items, so this failing check is reached only when apply is
            // called directly with null.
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
