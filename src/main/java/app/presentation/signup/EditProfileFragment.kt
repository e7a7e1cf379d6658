/*
 * Lets the user edit username, name, bio and avatar, using a per-screen UsernameViewModel and a
 * ProfileDataViewModel shared with the hosting activity. onViewCreated wires every input: username
 * edits go through isUserExistsUseCase, whose outcomes come back as observable events handed to
 * ProfileObserver instances, while profile loads, progress and modal errors flow in from the
 * shared model. Avatar changes run through ImagePicker: granted permission requests open the
 * camera or gallery, and onActivityResult keeps the chosen image in photoFile, which saveInfo
 * hands to saveChanges with the field texts. KeyboardShifter is built per view, and its layout
 * listener is detached in onDestroyView.
 */
package app.presentation.signup

import unnamed.ProfileObserver
import unnamed.SaveProfileClick
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.account.profile.ProfileDataViewModel
import app.account.session.AvatarLoader
import app.photo.picker.ImagePicker
import app.ui.base.BaseFragment
import app.ui.util.AlphanumericTextWatcher
import app.ui.util.KeyboardShifter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.evterex.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import app.ui.extensions.onClick
import app.ui.extensions.afterTextChanged
import app.ui.extensions.call
import app.ui.extensions.gone
import app.ui.extensions.moveCursor
import app.ui.extensions.onFocused
import app.ui.extensions.onTextChanged
import app.ui.extensions.setFiller
import app.ui.extensions.showKeyboard
import app.ui.extensions.textSafe
import app.ui.extensions.textString
import app.ui.extensions.visibleIf
import app.util.setSoftInputMode
import app.util.showAlertDialog
import permissions.dispatcher.PermissionUtils

class EditProfileFragment : BaseFragment() {

    /**
     * Which field gets the keyboard when the screen opens; it travels through the arguments bundle
     * by its name.
     */
    enum class FocusTarget { NOTHING, USERNAME, NAME, BIO }

    /**
     * Navigation screen that builds the fragment with the focus target stored under ARG_FOCUS_AT
     * as the enum name, which onViewCreated turns back into a FocusTarget with valueOf.
     */
    class EditProfileScreen(private val focusAt: FocusTarget) : ru.terrakok.cicerone.android.support.SupportAppScreen() {
        override fun getFragment(): Fragment {
            return EditProfileFragment().apply {
                arguments = bundleOf(
                    ARG_FOCUS_AT to focusAt.name
                )
            }
        }
    }

    companion object {
        private const val ARG_FOCUS_AT = "ARG_FOCUS_AT"

        /** For the username observers (unnamed.ProfileObserver). */
        @JvmStatic
        fun showUsernameError(fragment: EditProfileFragment, show: Boolean) = fragment.showUsernameError(show)
    }

    /**
     * Per-fragment model for username checks; the profile model below is scoped to the activity
     * through sharedViewModel, so fragments of the same activity get the same instance.
     */
    override val viewModel: UsernameViewModel by viewModel()
    private val profileDataViewModel: ProfileDataViewModel by sharedViewModel()
    /**
     * Resolved from Koin only on first use.
     */
    private val imageManager: AvatarLoader by lazy { get() }
    private val imagePicker = ImagePicker()
    /** The picker under the name the photo actions (unnamed.PhotoPermissionAction) use. */
    @JvmField
    val permissionHelper: ImagePicker = imagePicker
    /**
     * Image chosen in onActivityResult; it stays null until a pick arrives and is passed to
     * saveChanges as info.
     */
    @JvmField var photoFile: File? = null
    /**
     * Created in onViewCreated only when the fragment has an activity, so every use goes through a
     * null-safe call.
     */
    private var keyboardShifter: KeyboardShifter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_profile
    }

    /** Accessors for the screen's click handlers and observers in unnamed/. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    fun getViewModel2(): UsernameViewModel = viewModel

    fun getViewModel3(): ProfileDataViewModel = profileDataViewModel

    fun getAvatarLoader(): AvatarLoader = imageManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first supplier yields etName while it has focus; the second yields tvBioDescription,
        // not etBio, while etBio has focus. Each supplier returns null otherwise.
        activity?.let { keyboardShifter = KeyboardShifter(it, requireView().findViewById<ConstraintLayout>(R.id.container), 16, 32)
            .also { shifter ->
                shifter.watchViews(
                    { requireView().findViewById<TextInputEditText>(R.id.etName).takeIf { view -> view.isFocused } },
                    { requireView().findViewById<TextInputEditText>(R.id.etBio).takeIf { view -> view.isFocused }
                        ?.let { requireView().findViewById<TextView>(R.id.tvBioDescription) } }
                )
            }
        }

        // With the Done action and a raw input type of plain text, the keyboard offers Done for
        // the bio instead of a newline key.
        requireView().findViewById<TextInputEditText>(R.id.etBio).imeOptions = EditorInfo.IME_ACTION_DONE
        requireView().findViewById<TextInputEditText>(R.id.etBio).setRawInputType(InputType.TYPE_CLASS_TEXT)

        // Focusing a field passes the next view down to shiftAbove: username passes etName, name
        // passes tvBioDescription.
        requireView().findViewById<TextInputEditText>(R.id.etUsername).onFocused { keyboardShifter?.shiftAbove(
            requireView().findViewById<TextInputEditText>(
                R.id.etName
            )
        ) }
        requireView().findViewById<TextInputEditText>(R.id.etName).onFocused { keyboardShifter?.shiftAbove(
            requireView().findViewById<TextView>(
                R.id.tvBioDescription
            )
        ) }

        // Observers use viewLifecycleOwner, so they detach when the view is destroyed and are not
        // registered twice when it is recreated.
        profileDataViewModel.modalError.observe(viewLifecycleOwner, Observer {
            context?.showAlertDialog("Error", it, false, "Ok" to {}, null)
        })

        profileDataViewModel.progress.observe(viewLifecycleOwner, Observer {
            showProgress(it)
        })

        // Close and confirm share SaveProfileClick, told apart by the first argument: 0 for close,
        // 1 for confirm.
        requireView().findViewById<ImageButton>(R.id.btnClose).onClick(SaveProfileClick(0, this))

        requireView().findViewById<ImageButton>(R.id.ivPhoto).onClick(ImageClickListener(this))

        requireView().findViewById<AppCompatButton>(R.id.btnConfirm).onClick(SaveProfileClick(1, this))

        // Runs on every username change. The previous error is hidden first. A blank value cancels
        // any pending check and fires the empty error. The user's current username cancels without
        // a check: typing back "alex" when the stored name is "alex" starts no check. Anything
        // else, such as "alex1", starts an availability check.
        requireView().findViewById<TextInputEditText>(R.id.etUsername).onTextChanged {
            showUsernameError(false)
            val usernameViewModel = viewModel
            val currentUsername = profileDataViewModel.currentUser?.userName
            when {
                it.isBlank() -> {
                    usernameViewModel.isUserExistsUseCase.cancel()
                    usernameViewModel.usernameEmptyError.call()
                }
                // the user's own username needs no availability check
                it == currentUsername -> usernameViewModel.isUserExistsUseCase.cancel()
                else -> usernameViewModel.isUserExistsUseCase.checkUsername(it, { isTaken ->
                    if (isTaken) {
                        usernameViewModel.usernameError.call()
                    }
                    // Only this callback updates isUsernameAvailable; the blank and own-username
                    // branches leave the last value in place.
                    usernameViewModel.isUsernameAvailable = !isTaken
                }, { error ->
                    usernameViewModel.handleError(error)
                })
            }
        }

        // Each field gets a filler character: underscore for the username, space for name and bio.
        // setFiller and moveCursor receive it after every edit.
        requireView().findViewById<TextInputEditText>(R.id.etUsername).filterInput("_")
        requireView().findViewById<TextInputEditText>(R.id.etName).filterInput(" ")
        requireView().findViewById<TextInputEditText>(R.id.etBio).filterInput(" ")

        requireView().findViewById<TextInputEditText>(R.id.etUsername).addTextChangedListener(
                AlphanumericTextWatcher(requireView().findViewById<TextInputEditText>(R.id.etUsername)))

        requireView().findViewById<TextInputEditText>(R.id.etName).clearFocus()

        // Observer kinds 0 and 1 pair with usernameError and usernameEmptyError; kind 3 below
        // pairs with onChangesSaved.
        viewModel.usernameError.observe(viewLifecycleOwner, ProfileObserver(0, this))
        viewModel.usernameEmptyError.observe(viewLifecycleOwner, ProfileObserver(1, this))

        // Fills all three fields from the loaded user. The remote avatar is loaded only when
        // avatarUrl is non-null, while the placeholder stub is hidden either way.
        profileDataViewModel.userLiveData.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextInputEditText>(R.id.etName).textSafe = it.name
            requireView().findViewById<TextInputEditText>(R.id.etBio).textSafe = it.bio
            requireView().findViewById<TextInputEditText>(R.id.etUsername).textSafe = it.userName
            it.avatarUrl?.let { imageManager.loadUrl(requireView().findViewById<ImageButton>(R.id.ivPhoto), it) }
            requireView().findViewById<ImageView>(R.id.ivPhotoStub).gone()
        })

        profileDataViewModel.onChangesSaved.observe(viewLifecycleOwner, ProfileObserver(3, this))

        // Missing arguments leave focus alone. valueOf throws IllegalArgumentException for a name
        // that is not a FocusTarget, which cannot happen for bundles built by EditProfileScreen.
        val focusAt = arguments?.getString(ARG_FOCUS_AT)
        if (focusAt != null) {
            when (FocusTarget.valueOf(focusAt)) {
                FocusTarget.USERNAME -> activity?.showKeyboard(requireView().findViewById<TextInputEditText>(R.id.etUsername))
                FocusTarget.NAME -> activity?.showKeyboard(requireView().findViewById<TextInputEditText>(R.id.etName))
                FocusTarget.BIO -> activity?.showKeyboard(requireView().findViewById<TextInputEditText>(R.id.etBio))
                FocusTarget.NOTHING -> {
                    // no-op
                }
            }
        }
    }

    override fun onDestroyView() {
        // Detaches the shifter's global layout listener from its content view's tree observer
        // before the view is released.
        keyboardShifter?.let { shifter ->
            shifter.contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(shifter.layoutListener)
        }
        super.onDestroyView()
    }

    /**
     * Collects the three texts and photoFile into one saveChanges call. Username goes through
     * textString, while name and bio go through textSafe. photoFile is null when no new image was
     * picked, and silent is forwarded unchanged.
     */
    private fun saveInfo(silent: Boolean = false) {
        profileDataViewModel.saveChanges(
                username = requireView().findViewById<TextInputEditText>(R.id.etUsername).textString,
                fullName = requireView().findViewById<TextInputEditText>(R.id.etName).textSafe,
                bio = requireView().findViewById<TextInputEditText>(R.id.etBio).textSafe,
                info = photoFile,
                silent = silent
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // ImagePicker calls the lambda with the picked image Uri. photoFile takes that Uri's path,
        // or null if the Uri has no path.
        imagePicker.handleActivityResult(this, requestCode, resultCode, data) {
            requireView().findViewById<ImageView>(R.id.ivPhotoStub).gone()
            imageManager.loadUri(requireView().findViewById<ImageButton>(R.id.ivPhoto), it)
            photoFile = it.path?.let(::File)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 18: camera request, 17: storage request
        if (requestCode == 18) {
            // verifyPermissions is true only when every grant result is granted. Codes 18 and 17
            // match the ones passed by CameraPermissionRequest and StoragePermissionRequest.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                imagePicker.openCamera(this)
            }
        } else if (requestCode == 17 && PermissionUtils.verifyPermissions(*grantResults)) {
            imagePicker.pickImage2(this)
        }
    }

    /**
     * A member extension, so it can be called only inside this class; null text from
     * afterTextChanged is skipped.
     */
    fun EditText.filterInput(char: String) {
        afterTextChanged { text ->
            text?.let {
                it.setFiller(char)
                it.moveCursor(char)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden fragment hands offset to setSoftInputMode and a shown one hands overlayId; with
        // no shifter, nothing changes.
        keyboardShifter?.run {
            activity.setSoftInputMode(
                if (hidden) {
                    offset
                } else {
                    overlayId
                }
            )
        }
    }

    /**
     * Shows the error or the description, never both: the description is visible exactly when show
     * is false. The error text is set on each call but shown only while isErrorEnabled is true.
     */
    private fun showUsernameError(show: Boolean) {
        requireView().findViewById<TextView>(R.id.tvUsernameDescription).visibleIf(!show)
        requireView().findViewById<TextInputLayout>(R.id.layoutUsername).error =
                getString(R.string.screen_create_profile_username_error)
        requireView().findViewById<TextInputLayout>(R.id.layoutUsername).isErrorEnabled = show
    }
}
