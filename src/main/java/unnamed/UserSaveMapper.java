/*
 * RxJava mapping function that writes a UserDomainEntity through one of three repositories of the
 * userSyncUseCase held by the UserSyncMapper in this$0. The kind picks the write: save to
 * contacts, update chats or update chat participants. Each case returns a Single that emits the
 * same user once the repository Completable completes, so the user can be passed on to a following
 * step.
 */
package unnamed;

import app.messaging.sync.UserSyncMapper;
import app.domain.entity.UserDomainEntity;

import io.reactivex.functions.Function;

public final class UserSaveMapper<T, R> implements Function {
    public final Object this$0;
    public final int switching_field;
    
    public UserSaveMapper(int kind, Object mapper) {
        this.switching_field = kind;
        this.this$0 = mapper;
    }
    
    @Override
    public final Object apply(Object object) {
        int ord = this.switching_field;
        switch (ord) {
            case 0: {
                UserDomainEntity user = (UserDomainEntity)object;
                // toSingleDefault turns completion into a single emission of user. An error from
                // the Completable becomes the Single's error.
                io.reactivex.Single single = ((UserSyncMapper)this.this$0).userSyncUseCase.contactsRepository.saveUser(user).toSingleDefault(user);
                return single;
            }
            case 1: {
                UserDomainEntity user = (UserDomainEntity)object;
                io.reactivex.Single single = ((UserSyncMapper)this.this$0).userSyncUseCase.chatsRepository.updateChats(user).toSingleDefault(user);
                return single;
            }
            case 2: {
                UserDomainEntity user = (UserDomainEntity)object;
                io.reactivex.Single single = ((UserSyncMapper)this.this$0).userSyncUseCase.chatParticipantsRepository.update(user).toSingleDefault(user);
                return single;
            }
        }
        // Kinds outside 0 to 2 throw a NullPointerException.
        throw null;
    }
}
