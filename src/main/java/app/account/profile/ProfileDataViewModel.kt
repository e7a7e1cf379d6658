/*
 * Holds the profile screen state that ProfileFragment observes: the current user, its UI model,
 * the last-seen setting and a one-shot saved event, all as LiveData. Use case results reach it
 * through small callback classes in this package, which call updateUser or handleError, or set
 * progress. saveChanges and updateUserSettings start Rx requests through applySchedulers and add
 * each subscription to the base model's disposables.
 */
package app.account.profile

import android.app.Application
import app.chat.model.toUserUIModel
import app.domain.entity.UserDomainEntity
import app.domain.entity.UserSettingsDomainEntity
import app.profile.ProfileFetcher
import app.profile.ProfileUpdater
import app.settings.SettingsLoader
import app.settings.SettingsStore
import app.ui.base.BaseViewModel
import app.ui.util.SingleLiveEvent
import app.chat.model.UserUIModel
import app.chat.model.UserSettingsUIModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.util.rx.applySchedulers
import app.util.rx.subscribeSafely
import app.util.rx.withProgress
import timber.log.Timber
import java.io.File

class ProfileDataViewModel(
    application: Application,
    val getProfileUseCase: ProfileFetcher,
    val updateProfileUseCase: ProfileUpdater,
    val updateUserSettingsUseCase: SettingsStore,
    val observeUserSettingsUseCase: SettingsLoader,
) : BaseViewModel(application) {

    /**
     * This is the last user passed to updateUser, and it stays null until the first fetch or save
     * succeeds.
     */
    var currentUser: UserDomainEntity? = null
        private set

    /**
     * updateUser fills this with the mapped UI model of each new user.
     */
    val userLiveData: MutableLiveData<UserUIModel> by lazy { MutableLiveData<UserUIModel>() }

    val userSettingsLiveData: MutableLiveData<UserSettingsUIModel> by lazy { MutableLiveData<UserSettingsUIModel>() }

    /**
     * UserSavedFunction fires this once for each successful non-silent save.
     */
    val onChangesSaved: SingleLiveEvent<Unit> by lazy { SingleLiveEvent<Unit>() }

    /** The profile updater under the name the save click (unnamed.SaveProfileClick) uses. */
    @JvmField
    val profileInteractor: ProfileUpdater = updateProfileUseCase

    /**
     * The UI model is published before the entity is stored, so an observer that reads currentUser
     * during the synchronous setValue dispatch still sees the previous user.
     */
    internal fun updateUser(user: UserDomainEntity) {
        userLiveData.setValue(user.toUserUIModel())
        currentUser = user
    }

    /**
     * Uploads the picked avatar (if any) and then the profile fields. A silent save shows no
     * progress or error and fires no onChangesSaved; it only refreshes the shown user.
     */
    fun saveChanges(username: String, fullName: String?, bio: String?, info: File?, silent: Boolean = false) {
        // orEmpty sends a null fullName or bio as an empty string, while info stays nullable.
        val request = updateProfileUseCase.updateProfile(username, fullName.orEmpty(), bio.orEmpty(), info)
            .applySchedulers()
        if (silent) {
            request.subscribeBy(onError = { Timber.e(it) }, onSuccess = { updateUser(it) }).addTo(disposables)
        } else {
            // On the non-silent path, LastSeenToggleFunction mirrors the request's progress into
            // progress and errors go to handleError. On success, UserSavedFunction updates the
            // user and fires onChangesSaved.
            request.withProgress(LastSeenToggleFunction(this))
                .subscribeBy(onError = ChangesErrorHandler(this), onSuccess = UserSavedFunction(this))
                .addTo(disposables)
        }
    }

    /**
     * This is an alias of updateUserSettings with the same argument.
     */
    fun setSwitchState(isLastSeenStatusHidden: Boolean) = updateUserSettings(isLastSeenStatusHidden)

    /**
     * Writes the setting through the store's repository and discards the result. This method does
     * not touch userSettingsLiveData; the shown label changes only when the settings stream emits
     * again.
     */
    fun updateUserSettings(isLastSeenStatusHidden: Boolean) {
        updateUserSettingsUseCase.repository
            .updateUserSettings(UserSettingsDomainEntity(isLastSeenStatusHidden))
            .applySchedulers()
            .subscribeSafely()
            .addTo(disposables)
    }
}
