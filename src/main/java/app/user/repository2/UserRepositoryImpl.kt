/*
 * Sits between the remote user API and the local user store, and hands results back as RxJava
 * streams. Server calls that succeed write their results through to the local store: the profile,
 * the blocked lists and block or unblock changes. Reads take the server or the cache depending on
 * the call. Settings travel to the server as transactional events and are saved locally on their
 * own. Stateless mapper objects and the private factory functions at the end turn responses and
 * database rows into domain entities. Some chains pass their errors through mapErrorSingle from
 * the ErrorHandler base.
 */
package app.user.repository2

import android.content.Context
import app.account.session.AuthManager
import app.chat.payload.UserSettingsPayload
import app.chat.router.EventType
import app.data.errors.ErrorHandler
import app.data.model.AvatarDbEntity
import app.data.model.BlockedUserDbEntity
import app.data.model.UserDbEntity
import app.domain.entity.ApiErrorCode
import app.domain.entity.Avatar
import app.domain.entity.UserDomainEntity
import app.domain.entity.UserSettingsDomainEntity
import app.messaging.model.TransactionalMessage
import app.network.ErrorBody
import app.network.ErrorMapper
import app.repo.remote.RemoteRepository
import app.settings.model.UserSettingsLocalModel
import app.user.api2.UserApi
import app.user.response.AvatarResponse
import app.user.response.IsUserExistsResponse
import app.user.response.UserResponse
import app.user.settings.UserRepository
import com.evterex.preferences.put
import app.util.toJson
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.evterex.R
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.File
import retrofit2.HttpException
import timber.log.Timber

class UserRepositoryImpl(
  private val remoteDataSource: UserApi,
  private val localDataSource: UserRepository,
  private val authManager: AuthManager,
  private val gson: Gson,
  private val context: Context,
  errorMapper: ErrorMapper): ErrorHandler(errorMapper),
  RemoteRepository {

  override fun updateProfile(
    userName: String,
    name: String,
    bio: String): Single<UserDomainEntity> {

    // doOnSuccess runs before map, so the cache and the prefs are written from the raw response
    // before the caller gets the domain entity. If saving throws, the Single fails instead of
    // emitting.
    return remoteDataSource.updateProfile(userName, name, bio)
      .doOnSuccess {
        localDataSource.saveUser(UserDbEntity(it))
        // Keeps the stored user name and display name in step with what the server accepted.
        authManager.sharedPrefs.put("USER_NAME_PREFS_KEY", it.userName)
        authManager.sharedPrefs.put("NAME_PREFS_KEY", it.name)
      }
      .map(RemoteUserMapper)
      .let(this::mapErrorSingle)
  }

  override fun getUsers(
    userIds: List<String>): Single<List<UserDomainEntity>> {

    // The identity mapper lets each response be emitted on its own, so the save side effect runs
    // once per user. toList then gathers them back in order, and an empty input gives an empty
    // list.
    return remoteDataSource.getUsers(userIds)
      .flattenAsObservable(IdentityListMapper)
      .map {
        // Blocked users are stored only when the response carries the field, and a null leaves the
        // local list alone.
        it.blockedUsers?.let(localDataSource::saveBlockedUsers)
        UserDomainEntity(it)
      }
      .toList()
  }

  override fun getBlockedUsers(): Single<List<UserDomainEntity>> {
    return remoteDataSource.getBlockedUsers()
      .map(RemoteUsersMapper)
  }

  override fun getUser(userId: String, fromRemote: Boolean): Single<UserDomainEntity> {
    return if (fromRemote) {
      remoteDataSource.getUser(userId)
        .map {
          it.blockedUsers?.let(localDataSource::saveBlockedUsers)
          UserDomainEntity(it)
        }
        .onErrorReturn {
          // Only a 404 is rescued. Any other error is rethrown inside onErrorReturn and reaches
          // the subscriber as an error.
          if (it is HttpException && it.code() == ApiErrorCode.E404.code) {
            val errorBody = try {
              // A missing response or an unparsable body is logged and treated as no body, which
              // sends the 404 to the rethrow branch.
              it.response()!!.errorBody()?.string()?.let { Gson().fromJson(it, ErrorBody::class.java) }
            }
            catch (t: Throwable) {
              Timber.e(t)
              null
            }

            // A deleted account comes back as a 404 carrying error code E4015
            if (errorBody != null && errorBody.code == ApiErrorCode.E4015.code) {
              // Placeholder for a removed account. It keeps the requested id, leaves the phone
              // empty, puts the localized deleted-account label in the user name slot, and sets
              // deleted to true and in-contacts to false.
              UserDomainEntity(
                userId,
                "",
                context.getString(R.string.deleted_account),
                null,
                null,
                null,
                null,
                true,
                false)
            }
            else {
              throw it
            }
          }
          else {
            throw it
          }
        }
    }
    else {
      // toSingle makes an uncached user an error (NoSuchElementException) rather than an empty
      // result.
      localDataSource.getUserById(userId)
        .toSingle()
        .map(CachedUserToDomain)
    }
  }

  override fun isUserBlocked(userId: String): Single<Boolean> {
    // fromCallable defers the local lookup until subscription and turns any exception into an
    // error signal.
    return Single.fromCallable { localDataSource.isUserBlocked(userId) }
  }

  override fun blockUser(userId: String): Completable {
    // The local block is applied only after the server call completes. If the server fails, the
    // local state stays as it was.
    return remoteDataSource.blockUser(userId).doOnComplete {
      localDataSource.blockUser(userId)
    }
  }

  override fun unblockUser(userId: String): Completable {
    return remoteDataSource.unblockUser(userId).doOnComplete {
      localDataSource.unblockUser(userId)
    }
  }

  override fun isUserExists(userName: String): Single<Boolean> {
    return remoteDataSource.searchUser(userName)
      .map(UserExistenceMapper)
      .let(this::mapErrorSingle)
  }

  override fun getUserByPhone(phone: String): Maybe<UserDomainEntity> {
    return localDataSource.getUserByPhone(phone)
      .map(CachedUserMapper)
  }

  override fun observeIsUserBlocked(userId: String): Flowable<Boolean> {
    // The check runs again on every emission of the blocked list. distinctUntilChanged drops
    // repeats, for example when other users are added but this one's status stays false.
    return localDataSource.observeBlockedUsers()
      .map(BlockedIdsContainsMapper(userId))
      .distinctUntilChanged()
  }

  override fun observeUserSettings(): Flowable<UserSettingsDomainEntity> {
    return localDataSource.observeSettings()
      .map(UserSettingsMapper)
  }

  override fun saveUserSettings(settings: UserSettingsDomainEntity): Completable {
    // Only the last-seen flag is carried into the local model.
    return localDataSource.saveSettings(
      UserSettingsLocalModel(
        isLastSeenStatusHidden = settings.isLastSeenStatusHidden))
  }

  override fun requestUserSettings(): Completable {
    // Sends an empty payload. The server's reply is not read here.
    return TransactionalMessage.create(JsonObject(), EventType.UserSettingsGet, null)
      .let { message -> remoteDataSource.sendEvent(message) }
  }

  override fun uploadAvatar(image: File): Single<Avatar> {
    return remoteDataSource.uploadAvatar(image)
      .map(AvatarMapper)
      .let(this::mapErrorSingle)
  }

  override fun updateUserSettings(settings: UserSettingsDomainEntity): Completable {
    val settingsPayload = UserSettingsPayload(
      isLastSeenStatusHidden = settings.isLastSeenStatusHidden)
    // Unlike the request above, this goes through queueEvent rather than sendEvent.
    return TransactionalMessage.create(settingsPayload.toJson(gson), EventType.UserSettingsUpdate, null)
      .let { message -> remoteDataSource.queueEvent(message) }
  }

  /**
   * True when any stored blocked entry has this id. An empty list gives false.
   */
  class BlockedIdsContainsMapper(private val userId: String)
    : Function<List<BlockedUserDbEntity>, Boolean> {

    override fun apply(t: List<BlockedUserDbEntity>): Boolean {
      return t.map { it.id }.contains(userId)
    }
  }

  object IdentityListMapper : Function<List<UserResponse>, List<UserResponse>> {
    override fun apply(t: List<UserResponse>): List<UserResponse> {
      return t
    }
  }

  object UserSettingsMapper : Function<UserSettingsLocalModel, UserSettingsDomainEntity> {
    override fun apply(t: UserSettingsLocalModel): UserSettingsDomainEntity {
      return UserSettingsDomainEntity(isLastSeenStatusHidden = t.isLastSeenStatusHidden)
    }
  }

  object RemoteUserMapper : Function<UserResponse, UserDomainEntity> {
    override fun apply(t: UserResponse): UserDomainEntity {
      return UserDomainEntity(t)
    }
  }

  object RemoteUsersMapper : Function<List<UserResponse>, List<UserDomainEntity>> {
    override fun apply(t: List<UserResponse>): List<UserDomainEntity> {
      return t.map { UserDomainEntity(it) }
    }
  }

  object UserExistenceMapper : Function<IsUserExistsResponse, Boolean> {
    override fun apply(t: IsUserExistsResponse): Boolean {
      return t.exist
    }
  }

  object AvatarMapper : Function<AvatarResponse, Avatar> {
    override fun apply(t: AvatarResponse): Avatar {
      return Avatar(t)
    }
  }

  object CachedUserMapper : Function<UserDbEntity, UserDomainEntity> {
    override fun apply(t: UserDbEntity): UserDomainEntity {
      return UserDomainEntity(t)
    }
  }

  /**
   * Performs the same conversion as CachedUserMapper.
   */
  object CachedUserToDomain : Function<UserDbEntity, UserDomainEntity> {
    override fun apply(t: UserDbEntity): UserDomainEntity {
      return UserDomainEntity(t)
    }
  }
}

// The server's user and avatar in the app's models (domain and the local users table).
private fun UserDomainEntity(user: UserResponse) = UserDomainEntity(
  user.id ?: "", user.phoneNumber ?: "", user.userName ?: "", user.name, null, user.bio,
  user.avatar?.let { Avatar(it) }, user.deleted, false)

/**
 * Rebuilds the avatar from the stored paths and keeps the local-only contact name and in-contacts
 * flag.
 */
private fun UserDomainEntity(user: UserDbEntity) = UserDomainEntity(
  user.id, user.phoneNumber, user.userName, user.name, user.contactName, user.bio,
  user.avatarDbEntity?.let { Avatar(it.avatarId, it.avatarSmallPath, it.avatarMediumPath, it.avatarOriginalPath) },
  user.deleted, user.isInContacts)

/**
 * A null id, phone or user name becomes an empty string. The contact name is null and in-contacts
 * is false, because the server sends neither. Here deleted comes before the avatar, which is the
 * reverse of the domain order.
 */
private fun UserDbEntity(user: UserResponse) = UserDbEntity(
  user.id ?: "", user.phoneNumber ?: "", user.userName ?: "", user.name, null, user.bio, user.deleted,
  user.avatar?.let { AvatarDbEntity(it.id, it.path?.small, it.path?.medium, it.path?.original) }, false)

/**
 * Every size path is null when the response has no path object.
 */
private fun Avatar(avatar: AvatarResponse) = Avatar(avatar.id, avatar.path?.small, avatar.path?.medium, avatar.path?.original)
