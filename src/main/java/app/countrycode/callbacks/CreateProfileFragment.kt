/*
 * Drives the profile creation screen: it builds the agreement text with clickable terms and
 * privacy links, wires the photo, username, name and bio inputs into CreateProfileViewModel, and
 * submits the profile through its update use case. Each username edit resets availability and
 * starts a fresh check, while LiveData flags on the view model, observed here, enable the confirm
 * button and toggle the username error. Photo selection goes through ImagePicker: granted
 * permission results open the camera or gallery, and the URI returned to onActivityResult is shown
 * and kept on the view model so it survives view recreation.
 */
package app.countrycode.callbacks

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.evterex.R
import app.account.session.AvatarLoader
import app.ui.base.BaseFragment
import com.evterex.presentation.main.MainActivity
import app.photo.picker.ImagePicker
import app.ui.fragment.FragmentFactoryHolder
import app.ui.util.AlphanumericTextWatcher
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_create_profile.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionUtils
import app.ui.extensions.afterTextChanged
import app.ui.extensions.call
import app.ui.extensions.focus
import app.ui.extensions.gone
import app.ui.extensions.moveCursor
import app.ui.extensions.onCheckedChanged
import app.ui.extensions.onTextChanged
import app.ui.extensions.setFiller
import app.ui.extensions.showKeyboard
import app.ui.extensions.visibleIf
import app.ui.extensions.onClick
import app.util.rx.withProgress

class CreateProfileFragment : BaseFragment() {

  override fun getLayoutId(): Int = R.layout.fragment_create_profile
  override val viewModel: CreateProfileViewModel by viewModel()

  private val imageManager: AvatarLoader by inject()
  @JvmField val permissionRequester = ImagePicker()

  class FragmentFactory : FragmentFactoryHolder({ CreateProfileFragment() })

  /**
   * Showing the error hides the username description and hiding it shows the description again;
   * the error text is always set but only displayed while isErrorEnabled is true.
   */
  fun updateUsernameError(show: Boolean) {
    tvUsernameDescription.visibleIf(!show)
    layoutUsername.error = getString(R.string.screen_create_profile_username_error)
    layoutUsername.isErrorEnabled = show
  }

  /**
   * After each edit of text, setFiller and moveCursor run with filler; a null Editable is skipped.
   */
  private fun applyTextFiller(text: EditText, filler: String) =
      text.afterTextChanged {
        it?.let {
          it.setFiller(filler)
          it.moveCursor(filler)
        }
      }

  /**
   * Returns false while detached from an activity; otherwise compares the first configured
   * locale's language with "tr", using the single locale field before Android N.
   */
  private fun isTurkishLocale(): Boolean {
    activity ?: return false

    val currentLocale: Locale =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
          resources.configuration.locales[0]
        else resources.configuration.locale
    return currentLocale.language == "tr"
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // The callback runs only for results the picker handles; it stores the URI on the view model
    // so onViewCreated can restore the photo later.
    permissionRequester.handleActivityResult(this, requestCode, resultCode, data) { imageUri ->
      imageManager.loadUri(ivPhoto, imageUri)
      viewModel.photoUri = imageUri
      ivPhotoDimmer.gone()
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onRequestPermissionsResult(
      requestCode: Int,
      permissions: Array<out String>,
      grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    when (requestCode) {
      Permissions.CAMERA_REQUEST_CODE -> {
        // verifyPermissions is true only when every requested permission was granted; a denial
        // does nothing here.
        if (PermissionUtils.verifyPermissions(*grantResults)) {
          permissionRequester.openCamera(this)
        }
      }
      Permissions.STORAGE_REQUEST_CODE -> {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
          permissionRequester.pickImage2(this)
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Push-token errors are only printed, so a failure does not block the screen; the subscription
    // ends with the view model's disposables.
    viewModel.sendPushTokenUseCase.prepare()
        .subscribeBy(onError = { it.printStackTrace() })
        .addTo(viewModel.disposables)
    val iAgreeTo = getString(R.string.screen_create_profile_i_agree_to)
    val termsAndConditions = getString(R.string.screen_create_profile_terms_and_conditions)
    val and = getString(R.string.screen_create_profile_and)
    val privacyPolicy = getString(R.string.screen_create_profile_privacy_policy)

    val ssb = SpannableStringBuilder()

    // Turkish places the agreement phrase after both links, every other language places it before
    // them.
    if (!isTurkishLocale()) {
      ssb.append("$iAgreeTo ")
    }

    ssb.append(termsAndConditions)
    // The span covers exactly the text just appended: if ssb held 11 chars and the terms text has
    // 20, it spans 11 to 31.
    ssb.setSpan(
        TermsClickableSpan(this) {
          CommonUtils.openUrl(context, R.string.url_terms_and_conditions, termsAndConditions)
        },
        ssb.length - termsAndConditions.length,
        ssb.length,
        0)

    ssb.append(" $and ")
    ssb.append(privacyPolicy)
    ssb.setSpan(
        TermsClickableSpan(this) {
          CommonUtils.openUrl(context, R.string.url_privacy_policy, privacyPolicy)
        },
        ssb.length - privacyPolicy.length,
        ssb.length,
        0)

    if (isTurkishLocale()) {
      ssb.append(" $iAgreeTo")
    }

    tvIAgreeTo.movementMethod = LinkMovementMethod.getInstance()
    tvIAgreeTo.setText(ssb, TextView.BufferType.SPANNABLE)

    ivPhoto.onClick(PhotoClickHandler(this))

    btnConfirm.onClick {
      val username = etUsername.text.toString()
      val nickname = etName.text.toString()
      val about = etBio.text.toString()
      // With no picked photo the file is null and is passed on as null.
      val photoFile = viewModel.photoUri?.path?.let { File(it) }

      val updateProfile =
          viewModel.updateProfileUseCase.updateProfile(username, nickname, about, photoFile)

      // Loading state goes to viewModel.progress; on success the main screen replaces this one
      // instead of being pushed on top.
      updateProfile
          .withProgress { viewModel.progress.value = it }
          .subscribeBy(
              onError = ShowErrorMessage(viewModel),
              onSuccess = { viewModel.router.replaceScreen(MainActivity.Navigator()) })
          .addTo(viewModel.disposables)
    }

    etUsername.onTextChanged {
      updateUsernameError(false)
      viewModel.username = it
      // Any edit invalidates the earlier availability result, so confirm stays disabled until
      // isUsernameAvailable is set true again; a blank name cancels the pending check instead of
      // starting one.
      viewModel.isUsernameAvailable = false
      if (it.isBlank()) {
        viewModel.isUserExistsUseCase.cancel()
        viewModel.usernameEmptyError.call()
        viewModel.updateBtnConfirmEnable()
      } else {
        viewModel.updateBtnConfirmEnable()
        viewModel.isUserExistsUseCase.checkUsername(
            it, SetLoadingState(viewModel), viewModel::handleError)
      }
    }

    // Restores a photo picked before the view was recreated.
    viewModel.photoUri?.let {
      imageManager.loadUri(ivPhoto, it)
      ivPhotoDimmer.gone()
    }

    applyTextFiller(etUsername, "_")
    applyTextFiller(etName, " ")
    applyTextFiller(etBio, " ")
    etUsername.addTextChangedListener(AlphanumericTextWatcher(etUsername))

    etName.focus()

    cbAgree.onCheckedChanged { isChecked ->
      viewModel.agreedToTerms = isChecked
      viewModel.updateBtnConfirmEnable()
    }

    // Comparing with true maps a null value to false.
    viewModel.btnConfirmEnable.observe(viewLifecycleOwner, Observer { btnConfirm.isEnabled = it == true })
    viewModel.usernameError.observe(viewLifecycleOwner, Observer { updateUsernameError(it == true) })
    // An empty username clears the error display instead of showing it.
    viewModel.usernameEmptyError.observe(viewLifecycleOwner, Observer { updateUsernameError(false) })

    activity?.showKeyboard(etUsername)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /** Looks a view of this screen up by id; null before the view is created. */
  fun findCachedView(id: Int): View? = view?.findViewById(id)
}
