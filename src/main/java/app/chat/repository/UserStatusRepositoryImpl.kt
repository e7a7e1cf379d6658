/*
 * Tracks user online status by reading status rows from the local status source, converting each
 * row to a domain entity and combining it with the user settings. It also stores remote status
 * payloads as database rows and asks the chat server for fresh statuses by sending a transactional
 * event. The observe methods emit again whenever the local source emits.
 */
package app.chat.repository

import app.chat.router.EventType
import app.messaging.model.TransactionalMessage
import app.chat.payload.UserStatusesPayload
import app.chat.payload.UserStatusesPayloadRemote
import app.data.model.UserSessionDbEntity
import app.data.local.status.UserStatusLocalDataSource
import app.user.settings.UserRepository
import app.chat.api.ChatApi
import app.domain.entity.UserStatusDomainEntity
import app.data.local.UserStatusStore
import app.util.toDomainUserStatus
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.Function
import app.util.toJson

class UserStatusRepositoryImpl(private val userLocalDataSource: UserRepository,
                               private val userStatusLocalDataSource: UserStatusLocalDataSource,
                               private val chatRemoteDataSource: ChatApi,
                               private val gson: Gson)
  : UserStatusStore {

  /**
   * For every emitted row, getSettings() is subscribed again, so settings are read once per
   * emission rather than once for the whole stream.
   */
  override fun observeUserStatuses(ids: List<String>): Flowable<UserStatusDomainEntity> =
    userStatusLocalDataSource.observeUserStatuses(ids)
      .map(StatusEntityListMapper)
      .flatMap { userStatus -> userLocalDataSource.getSettings().map(UserStatusListSettingsMapper(userStatus)).toFlowable() }

  override fun observeUserStatus(userId: String): Flowable<UserStatusDomainEntity> =
    userStatusLocalDataSource.observeUserStatus(userId)
      .map(StatusEntityMapper)
      .flatMap { user -> userLocalDataSource.getSettings().map(UserStatusSettingsMapper(user)).toFlowable() }

  /**
   * The remote payload is converted to database rows before saving. A null user list saves an
   * empty list.
   */
  override fun saveUserStatuses(userStatuses: UserStatusesPayloadRemote): Completable =
    userStatusLocalDataSource
      .saveUserStatuses(userStatuses.toUserSessionDbEntity())

  override fun requestUserStatuses(userIds: List<String>): Completable =
    if (userIds.isEmpty()) {
      // An empty id list sends no event, and the Completable finishes at once.
      Completable.complete()
    } else {
      val userStatusesPayload = UserStatusesPayload(userIds)
      // The id list is serialised with the injected Gson and sent as a UserStatuses event. The
      // third argument is passed as null.
      val transactionalMessage = TransactionalMessage.create(userStatusesPayload.toJson(gson), EventType.UserStatuses, null)
      chatRemoteDataSource.sendEvent(transactionalMessage)
    }

  /**
   * A null userId becomes an empty string. The online flag is true only when status equals
   * "user_online" exactly, so "user_offline" or a null status is stored as false, with lastSeen
   * kept as received.
   */
  private fun UserStatusesPayloadRemote.toUserSessionDbEntity() =
    users.orEmpty().map { userStatus ->
      userStatus.run { UserSessionDbEntity(userId.orEmpty(), lastSeen, status == "user_online") }
    }

  private object StatusEntityMapper : Function<UserSessionDbEntity, UserStatusDomainEntity> {
    override fun apply(session: UserSessionDbEntity) = session.toDomainUserStatus()
  }

  private object StatusEntityListMapper : Function<UserSessionDbEntity, UserStatusDomainEntity> {
    override fun apply(session: UserSessionDbEntity) = session.toDomainUserStatus()
  }
}
