package unnamed;

import app.messaging.sync.UserSyncMapper;
import app.domain.entity.UserDomainEntity;

import s2.b.c0.g;

/**
 * Each kind writes the user to one repository of userSyncUseCase: contacts, chats or chat
 * participants. It returns a single built from that call and the same user, which the next step
 * receives.
 */
public final class UserSaveMapper<T, R> implements g {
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
                s2.b.u single = ((UserSyncMapper)this.this$0).userSyncUseCase.contactsRepository.saveUser(user).a(user);
                return single;
            }
            case 1: {
                UserDomainEntity user = (UserDomainEntity)object;
                s2.b.u single = ((UserSyncMapper)this.this$0).userSyncUseCase.chatsRepository.updateChats(user).a(user);
                return single;
            }
            case 2: {
                UserDomainEntity user = (UserDomainEntity)object;
                s2.b.u single = ((UserSyncMapper)this.this$0).userSyncUseCase.chatParticipantsRepository.update(user).a(user);
                return single;
            }
        }
        // Unknown kinds throw a NullPointerException.
        throw null;
    }
}
