/*
 * Converts each settings entity from the settings stream into a UserSettingsUIModel and publishes
 * it to userSettingsLiveData, which drives the fragment's last-seen label.
 */
package app.account.profile

import app.chat.model.UserSettingsUIModel
import app.domain.entity.UserSettingsDomainEntity

internal class UserSettingsPublisher(private val viewModel: ProfileDataViewModel) :
    (UserSettingsDomainEntity) -> Unit {
    override fun invoke(userSettings: UserSettingsDomainEntity) {
        viewModel.userSettingsLiveData.setValue(
            UserSettingsUIModel(userSettings.isLastSeenStatusHidden)
        )
    }
}
