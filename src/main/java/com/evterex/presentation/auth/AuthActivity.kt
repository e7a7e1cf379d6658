/*
 * Starts the sign-in flow inside the container view, opening a profile-creation screen or the
 * phone number screen depending on an intent extra. It also subscribes to the view model's app
 * update state, handing each update to a handler and showing progress from the view model's update
 * flag. Finishing sets a flag on the application object, and AuthStarter builds the launching
 * intent.
 */
package com.evterex.presentation.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evterex.App
import com.evterex.R
import app.auth.phone.PhoneNumberFragment
import app.countrycode.callbacks.CreateProfileFragment
import app.ui.base.NavigationActivity
import auth.AppUpdateViewModel
import auth.ProgressObserver
import auth.ThrowableLogger
import auth.UpdateAvailableHandler
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.terrakok.cicerone.android.support.SupportAppScreen
import io.reactivex.rxkotlin.addTo
import app.util.hideKeyboard
import app.util.rx.applySchedulers

class AuthActivity : NavigationActivity(R.id.container) {

    private val viewModel by viewModel<AppUpdateViewModel>()

    override fun finish() {
        super.finish()
        (application as App).exitRequested = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        // The first fragment is pushed only on a fresh start, so a recreated activity does not
        // navigate to it a second time.
        if (savedInstanceState == null) {

            val isCreateProfile = intent.getBooleanExtra("CREATE_PROFILE_EXTRA", false)

            val firstFragment = if (isCreateProfile) {
                CreateProfileFragment.FragmentFactory()
            } else {
                PhoneNumberFragment.ViewModelFactory()
            }

            navigateTo(firstFragment)

        }

        // The extra is read loosely: missing extras or a non-Boolean value give null, which the ==
        // true test treats like false.
        val wasUserBlock = intent.extras?.get("WAS_USER_BLOCK_EXTRA") as? Boolean
        if (wasUserBlock == true) {
            this.hideKeyboard()
        }

        viewModel.appUpdateManager.state.applySchedulers()
                .subscribeBy(onError = ThrowableLogger, onNext = UpdateAvailableHandler(viewModel)).addTo(viewModel.disposables)
        viewModel.updateAvailable.observe(this, ProgressObserver(this))
    }

    /**
     * Only the block flag is set, so an activity started this way opens the phone number screen.
     */
    class AuthStarter(private val wasUserBlock: Boolean) : SupportAppScreen() {
        override fun getActivityIntent(context: Context): Intent =
            Intent(context, AuthActivity::class.java).putExtra("WAS_USER_BLOCK_EXTRA", wasUserBlock)
    }

}
