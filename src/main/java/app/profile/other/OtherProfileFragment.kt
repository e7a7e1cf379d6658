/*
 * Shows another user's profile from the user id held in the fragment arguments. onViewCreated
 * starts Rx streams that poll and observe that user's status, load the user record and check its
 * block state, writing the results into the view model's LiveData. LiveData observers bound to
 * viewLifecycleOwner then fill the text views, the switch and the buttons. Every Rx subscription
 * goes into viewDisposables, which onDestroyView clears, so the streams end with the view.
 * ProfileRoute builds the fragment with the id already in its arguments.
 */
package app.profile.other

import unnamed.OtherProfileObserver
import io.reactivex.rxkotlin.subscribeBy
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import app.chat.model.UserStatusUIModel
import app.account.session.AvatarLoader
import com.evterex.R
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import app.ui.extensions.onCheckedChanged
import app.util.rx.applySchedulers

class OtherProfileFragment : app.ui.base.BaseFragment(), app.ui.subnav.router.BackHandler {
    override val viewModel: UserProfileViewModel by viewModel()
    /**
     * The AvatarLoader is fetched from Koin only on the first getAvatarLoader call.
     */
    private val imageManager by lazy {
            get<AvatarLoader>()
        }

    /**
     * Cleared rather than disposed in onDestroyView, so the same container accepts new
     * subscriptions when the view is created again.
     */
    private val viewDisposables = CompositeDisposable()

    override fun getLayoutId(): Int = R.layout.fragment_profile_other

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    /** Accessors for the profile observer (unnamed.OtherProfileObserver). */
    fun getCachedView(id: Int): View? = view?.findViewById(id)

    fun getAvatarLoader(): AvatarLoader = imageManager

    /**
     * Back is always routed through router.exit and reported as handled.
     */
    override fun canGoBack(): Boolean {
        viewModel.router.exit()
        return true
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Throws IllegalStateException when the argument is missing or is not a String;
        // ProfileRoute always stores it as a String.
        val userId = arguments?.get(USER_ID_EXTRA_KEY) as? String ?: error("Arg $USER_ID_EXTRA_KEY is missing")

        // Update user status
        val refreshDisposable = SerialDisposable().also { viewDisposables.add(it) }
        // Emits at 0 ms and then every 30000 ms. On each tick the SerialDisposable swaps in the
        // new refresh and disposes the previous one, so at most one refresh runs at a time.
        // Refresh errors are only logged, while interval errors go to handleError.
        io.reactivex.Observable.interval(0L, 30000L, TimeUnit.MILLISECONDS).applySchedulers().subscribeBy(onError = { viewModel.handleError(it) }, onNext = { _: Long ->
            refreshDisposable.set(viewModel.userStatusInteractor.refreshStatuses(listOf(userId)).subscribeBy(onError = ErrorLogger))
        }).addTo(viewDisposables)
        viewModel.userStatusInteractor.userStatusRepository.observeUserStatus(userId).applySchedulers().map(UserStatusMapper).subscribeBy(onError = { viewModel.handleError(it) }, onNext = {
            viewModel.userState.setValue(it)
        }).addTo(viewDisposables)

        // chatLiveData must be assigned here, before the observe call further down reads it.
        val chatId = viewModel.createChatUseCase.resolveChatId(null, userId)
        viewModel.chatLiveData = viewModel.getChatsUseCase.chatsRepo.getChatLiveData(chatId)
        // An empty user makes the screen exit. Each emission that carries a user starts a new
        // check and adds it to viewDisposables, so repeated updates keep adding subscriptions
        // until the view is destroyed.
        viewModel.getUsersUseCase.repository.observeUserById(userId).map(OptionalUserMapper).applySchedulers().subscribeBy(onError = ExceptionLogger, onNext = {
            it.value?.apply {
                viewModel.user = this
                viewModel.userLiveData.setValue(viewModel.user)
                // The Boolean from checkUserExists is stored as isUserBlocked, which drives the
                // block button and the call buttons.
                viewModel.isUserBlockedUseCase.checkUserExists(viewModel.user.id).applySchedulers().subscribeBy(onError = ErrorDisplay(viewModel), onSuccess = { blocked: Boolean ->
                    viewModel.isUserBlocked.setValue(blocked)
                }).addTo(viewDisposables)
            } ?: viewModel.router.exit()
        }).addTo(viewDisposables)

        // A null email is shown as the screen_other_profile_empty_email string.
        viewModel.userLiveData.observe(viewLifecycleOwner, { userModel ->
            requireView().findViewById<TextView>(R.id.tvProfileFullName).text = userModel.name
            requireView().findViewById<TextView>(R.id.tvProfileName).text = userModel.displayName
            requireView().findViewById<TextView>(R.id.tvEmail).text = userModel.email ?: viewModel.getString(R.string.screen_other_profile_empty_email)
            requireView().findViewById<TextView>(R.id.tvProfileCountry).text =
                viewModel.getString(R.string.profile_country_with_flag_fragment, userModel.country)
        })

        // Photo, names, bio, phone, status line and the back, call, open-chat and block buttons.
        viewModel.userLiveData.observe(viewLifecycleOwner, OtherProfileObserver(0, this))
        // A separate OtherProfileObserver instance is created for the status stream, next to the
        // one on userLiveData.
        viewModel.userState.observe(viewLifecycleOwner, OtherProfileObserver(1, this))

        viewModel.userState.observe(viewLifecycleOwner, {
            // Online wins. Otherwise, a null lastSeen shows the offline text and any other value
            // is formatted by getStringLastSeen.
            requireView().findViewById<TextView>(R.id.tvProfileStatus).text = when {
                it.isOnline -> viewModel.getString(R.string.state_online)
                else -> if (it.lastSeen == null) viewModel.getString(R.string.state_offline) else viewModel.getStringLastSeen(it.lastSeen)
            }
        })

        // A blocked user gets the unblock label and has both call buttons disabled.
        viewModel.isUserBlocked.observe(viewLifecycleOwner, { isUserBlocked ->
            requireView().findViewById<AppCompatButton>(R.id.btnBlockUser).text = when {
                isUserBlocked -> viewModel.getString(R.string.screen_other_profile_unblock_user)
                else -> viewModel.getString(R.string.screen_other_profile_block_user)
            }
            requireView().findViewById<ImageButton>(R.id.btnVoiceCall).isEnabled = !isUserBlocked
            requireView().findViewById<ImageButton>(R.id.btnVideoCall).isEnabled = !isUserBlocked
        })

        viewModel.chatLiveData.observe(viewLifecycleOwner, { chatModel ->
            chatModel?.let {
                val isMuted = it.isMuted
                // Setting the no-op listener first keeps the isChecked assignment from triggering
                // updateChatSettings. The real listener is attached again after it, so for example
                // isMuted true turns the switch off without any call.
                requireView().findViewById<SwitchCompat>(R.id.switchNotifications).onCheckedChanged(BooleanNoOp)
                requireView().findViewById<SwitchCompat>(R.id.switchNotifications).isChecked = !isMuted
                requireView().findViewById<SwitchCompat>(R.id.switchNotifications).onCheckedChanged { _: Boolean ->
                    viewModel.updateChatSettings()
                }
            }
        })
    }

    companion object {
        private const val USER_ID_EXTRA_KEY = "USER_ID_EXTRA_KEY"
    }

    /**
     * The factory lambda creates a fresh fragment whose arguments carry userId under
     * USER_ID_EXTRA_KEY, which onViewCreated then requires.
     */
    class ProfileRoute(
        userId: String
    ) : app.ui.fragment.FragmentFactoryHolder({ OtherProfileFragment().apply {
            arguments = Bundle().apply {
                putString(USER_ID_EXTRA_KEY, userId)
            }
        } })
}
