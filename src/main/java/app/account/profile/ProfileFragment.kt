/*
 * Renders the user's profile and the settings entries and routes their clicks, while
 * ProfileDataViewModel, shared across the activity, supplies the data. onViewCreated wires the
 * click listeners and observes the error, progress, user and settings LiveData. It then starts the
 * profile fetch and the settings stream, whose results this package's callback classes push into
 * that LiveData. Each new user also rebinds the phone observer on ProfileViewModel and reloads its
 * countries. Views are found through findCachedViewById, whose cache is cleared in onDestroyView.
 */
package app.account.profile

import unnamed.SettingsClickLambda
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.ui.subnav.SubnavFragment
import app.account.session.AvatarLoader
import com.evterex.presentation.view.SettingsItemView
import app.chat.model.UserUIModel
import app.chat.model.UserSettingsUIModel
import app.chat.model.CountryCode
import app.sync.ViewIds
import com.evterex.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.blockedusers.BlockedUsersFragment
import app.presentation.profile.account.AccountFragment
import app.presentation.signup.EditProfileFragment.EditProfileScreen
import app.presentation.signup.EditProfileFragment.FocusTarget
import app.ui.aboutapp.AboutAppFragment
import app.util.shareText
import app.util.rx.applySchedulers
import app.ui.extensions.gone
import app.ui.extensions.visible
import app.ui.extensions.invisible
import app.util.rx.withProgress

class ProfileFragment : SubnavFragment() {

    /**
     * This is a fragment-scoped model that holds the country data for the shown phone number.
     */
    override val viewModel: ProfileViewModel by viewModel()

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of that activity
     * get the same instance and LiveData.
     */
    private val profileDataViewModel: ProfileDataViewModel by sharedViewModel()

    /**
     * Loads the user's photo.
     */
    private val imageManager: AvatarLoader by lazy {
        get<AvatarLoader>()
    }

    /**
     * Maps view ids to views; findCachedViewById creates it lazily, so it is null until the first
     * lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * This is the Cicerone screen for this fragment, and each getFragment call builds a new
     * ProfileFragment.
     */
    class ProfileFragmentFactory : ru.terrakok.cicerone.android.support.SupportAppScreen() {
        override fun getFragment(): Fragment = ProfileFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_profile

    /** The last-seen choices (unnamed.SwitchStateAction) save through this. */
    fun getProfileDataViewModel2(): ProfileDataViewModel = profileDataViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each listener passes SettingsClickLambda an index from 0 to 7, in the order name stub,
        // bio stub, edit, last seen, share, blocked users, account and about.
        super.onViewCreated(view, savedInstanceState)

        (findCachedViewById(ViewIds.tvNameStub) as TextView).setOnClickListener { SettingsClickLambda(0, this).invoke(it) }
        (findCachedViewById(ViewIds.tvBioStub) as TextView).setOnClickListener { SettingsClickLambda(1, this).invoke(it) }

        (findCachedViewById(ViewIds.btnEditProfile) as AppCompatButton).setOnClickListener { SettingsClickLambda(2, this).invoke(it) }

        (findCachedViewById(ViewIds.btnLastSeenStatus) as SettingsItemView).setOnClickListener { SettingsClickLambda(3, this).invoke(it) }

        (findCachedViewById(ViewIds.btnShareApp) as AppCompatButton).setOnClickListener { SettingsClickLambda(4, this).invoke(it) }

        (findCachedViewById(ViewIds.btnBlockedUsers) as AppCompatButton).setOnClickListener { SettingsClickLambda(5, this).invoke(it) }

        (findCachedViewById(ViewIds.btnAccount) as AppCompatButton).setOnClickListener { SettingsClickLambda(6, this).invoke(it) }

        (findCachedViewById(ViewIds.btnAboutApp) as AppCompatButton).setOnClickListener { SettingsClickLambda(7, this).invoke(it) }

        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view does not stack them on the shared model.
        profileDataViewModel.modalError.observe(viewLifecycleOwner, ErrorMessageObserver(this))

        profileDataViewModel.progress.observe(viewLifecycleOwner, LastSeenSettingsObserver(this))

        profileDataViewModel.userLiveData.observe(viewLifecycleOwner, object : Observer<UserUIModel> {
            override fun onChanged(user: UserUIModel) {
                (findCachedViewById(ViewIds.tvUsername) as AppCompatTextView).text = user.userName

                // When the name is null or blank, tvName is hidden and the stub is shown. Note
                // that the name stub is then made invisible, while the bio branch uses gone for
                // its stub.
                if (user.name.isNullOrBlank()) {
                    (findCachedViewById(ViewIds.tvName) as TextView).gone()
                    (findCachedViewById(ViewIds.tvNameStub) as TextView).visible()
                } else {
                    (findCachedViewById(ViewIds.tvNameStub) as TextView).invisible()
                    (findCachedViewById(ViewIds.tvName) as TextView).apply {
                        text = user.name
                        visible()
                    }
                }

                // The bio follows the same rule, so a bio of "  " counts as blank and shows the
                // stub.
                if (user.bio.isNullOrBlank()) {
                    (findCachedViewById(ViewIds.tvBio) as TextView).gone()
                    (findCachedViewById(ViewIds.tvBioStub) as TextView).visible()
                } else {
                    (findCachedViewById(ViewIds.tvBioStub) as TextView).gone()
                    (findCachedViewById(ViewIds.tvBio) as TextView).apply {
                        text = user.bio
                        visible()
                    }
                }

                // The observer for the previous user value goes, so one observer holds the latest phone.
                viewModel.currentCountry.removeObservers(viewLifecycleOwner)
                // LiveData replays any current country to this new observer as soon as it is
                // active.
                viewModel.currentCountry.observe(viewLifecycleOwner, PhoneNumberObserver<CountryCode>(this@ProfileFragment, user.phone))

                // Subscribes on io and delivers on main: country emissions go to CountryUpdater
                // and errors to ErrorHandler. Every user emission starts a new subscription in
                // ProfileViewModel's disposables.
                viewModel.getCurrentCountryCodeUseCase.getCountries()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = ErrorHandler(viewModel),
                        onNext = CountryUpdater(viewModel)
                    )
                    .addTo(viewModel.disposables)

                // The Elvis operator only covers null, so a null name falls back to userName, but
                // an empty name "" is passed as is.
                imageManager.loadContactAvatar(
                    findCachedViewById(ViewIds.ivPhoto) as ImageView,
                    user.avatar,
                    user.name ?: user.userName,
                    user.id
                )
            }

        })

        // Maps the hidden flag to the invisible or visible label on the last-seen item.
        profileDataViewModel.userSettingsLiveData.observe(viewLifecycleOwner, object : Observer<UserSettingsUIModel> {
            override fun onChanged(userSettings: UserSettingsUIModel) {
                (findCachedViewById(ViewIds.btnLastSeenStatus) as SettingsItemView).setValueText(
                    if (userSettings.isLastSeenStatusHidden) {
                        getString(R.string.screen_settings_last_seen_status_invisible)
                    } else {
                        getString(R.string.screen_settings_last_seen_status_visible)
                    }
                )
            }

        })

        // Fetches the profile with false and mirrors progress through SettingsToggleFunction. On
        // success, UserUpdateFunction shows the user and, when online, fetches again with true.
        profileDataViewModel.getProfileUseCase.fetchProfile(false).applySchedulers()
            .withProgress(SettingsToggleFunction(profileDataViewModel))
            .subscribeBy(
                onError = ProfileErrorHandler(profileDataViewModel),
                onSuccess = UserUpdateFunction(profileDataViewModel)
            )
            .addTo(profileDataViewModel.disposables)

        // Each settings entity becomes a UserSettingsUIModel through UserSettingsPublisher. Both
        // subscriptions go into the shared model's disposables, not into a container owned by the
        // fragment.
        profileDataViewModel.observeUserSettingsUseCase.loadSettings()
            .applySchedulers()
            .subscribeBy(
                onError = SettingsErrorHandler(profileDataViewModel),
                onNext = UserSettingsPublisher(profileDataViewModel)
            )
            .addTo(profileDataViewModel.disposables)
    }

    class ParentActivityProvider(private val fragment: Fragment):
        (() -> FragmentActivity) {
    /**
     * checkNotNull throws IllegalStateException with this message when the fragment has no
     * activity.
     */
    override fun invoke(): FragmentActivity =
            checkNotNull(fragment.activity) { "Parent activity should not be null" }
    }

    /**
     * Looks up a view of this fragment by id and keeps it until [unbindViews].
     */
    fun findCachedViewById(id: Int): View? {
        // The map is created on the first lookup.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var foundView = cache[id]
        // A cached null counts as a miss, so an id that is absent from the layout is searched
        // again on every call.
        if (foundView == null) {
            // When no view exists yet, or it is gone, the method returns null and caches nothing.
            val root = view ?: return null
            foundView = root.findViewById(id)
            cache[id] = foundView
        }
        return foundView
    }

    override fun unbindViews() {
        // The map is kept but emptied, so later lookups refill it from the next view.
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super stops views of the destroyed hierarchy from being returned after
        // the view is recreated.
        unbindViews()
    }
}
