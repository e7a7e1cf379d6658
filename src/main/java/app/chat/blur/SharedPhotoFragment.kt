/*
 * Shows a full-screen photo in one of two modes, chosen by the "mode" argument.
 * MODE_DOWNLOADED_MESSAGE_CONTENT shows a message image from a path, with sender name, time, zoom
 * and a popup menu for forwarding or saving. Any other mode shows a picked image from a Uri,
 * compressed first, with edit and send buttons instead. PhotoArgs builds the fragment and its
 * argument bundle. The tap, scale and menu listeners call back into the shared headerVisible flag,
 * setHeaderVisible and downloadPhoto, and saving finishes in onRequestPermissionsResult under
 * request code 24.
 */
package app.chat.blur

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.domain.entity.FileDomainEntity
import app.domain.entity.FileType
import app.ui.base.BaseFragment
import app.ui.subnav.router.BackHandler
import presentation.emptystate.EmptyStateOptions
import app.ui.util.DateFormatter
import app.image.cache.ImageSaver
import com.bumptech.glide.Glide
import com.evterex.R
import com.evterex.presentation.main.chat.ChatActivity
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.fragment_shared_photo.*
import ui.widget.PermissionCallback
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionUtils
import ru.terrakok.cicerone.android.support.SupportAppScreen
import timber.log.Timber
import unnamed.EditorClickListener
import java.io.File
import app.util.withPermissions
import app.util.rx.applySchedulers
import app.ui.extensions.onClick
import app.ui.extensions.gone

class SharedPhotoFragment : BaseFragment(), BackHandler, PermissionCallback {
    override val viewModel: SharedPhotoViewModel by viewModel()
    private val sharedPhotoSharedViewModel: SharedPhotoSharedViewModel by sharedViewModel()
    /** The activity-scoped view model the send button hands the photo to (see unnamed/EditorClickListener). */
    @JvmField val sharedViewModelLazy: Lazy<SharedPhotoSharedViewModel> = sharedViewModel()
    /**
     * Read from the arguments in onCreate and null when absent, which onViewCreated treats like
     * any non-downloaded mode.
     */
    private var mode: Int? = null
    /**
     * Set from the arguments in picked-image mode and again by loadPhoto, and not read from the
     * arguments in downloaded mode.
     */
    @JvmField var photoUri: Uri? = null
    @JvmField var popupMenu: PopupMenu? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_shared_photo
    }

    /**
     * Always exits through the router and returns true.
     */
    override fun canGoBack(): Boolean {
        viewModel.router.exit()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments: Bundle? = getArguments()
        mode = arguments?.get("mode") as? Int
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Picked-image mode swaps the back icon for a close icon and hides the time and menu,
        // while downloaded mode hides edit and send instead.
        if (mode != MODE_DOWNLOADED_MESSAGE_CONTENT) {
            photoUri = arguments?.get("photoUri") as? Uri

            activity?.let { activity ->
                btnBack.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_close_white))
            }
            tvTime.gone()
            btnMenu.gone()
        } else {
            tvEdit.gone()
            fabSend.gone()
        }

        if (mode != MODE_DOWNLOADED_MESSAGE_CONTENT) {
            tvName.text = arguments?.get("chatName") as? CharSequence
        } else {
            tvName.text = arguments?.get("userName") as? CharSequence
            val time = arguments?.get("time") as? Long
            // A missing time falls back to 0L, but PhotoArgs always stores a Long, so its default
            // of -1L is formatted as given.
            val dateString = DateFormatter.formatFullDate(time ?: 0L)
            tvTime.text = dateString
        }

        // The zoom listeners and the header toggle are attached only for downloaded images, with
        // zoom capped at 3.
        if (mode == MODE_DOWNLOADED_MESSAGE_CONTENT) {
            image.maximumScale = 3f
            image.setOnDoubleTapListener(PhotoDoubleTapListener(this))
            image.setOnScaleChangeListener(PhotoScaleChangeListener(this))
        }

        if (mode != MODE_DOWNLOADED_MESSAGE_CONTENT) {
            // Picked images go through loadPhoto, which compresses them before display, while
            // downloaded images load straight from their path.
            photoUri?.let(this::loadPhoto)
        } else {
            val photoPath = arguments?.get("photoPath") as? String
            photoPath?.let {
                Glide.with(requireContext()).load(it).into(image)
            }
        }

        if (mode == MODE_DOWNLOADED_MESSAGE_CONTENT) {
            image.onClick(ToggleHeaderOnClick(this))
        }

        // The menu is built in every mode and anchored to btnMenu, even though btnMenu is hidden
        // outside downloaded mode.
        popupMenu = PopupMenu(requireContext(), btnMenu).apply {
            inflate(R.menu.menu_photo_view)
            setOnMenuItemClickListener(PhotoMenuItemClickListener(this@SharedPhotoFragment))
        }

        // Every header button gets an EditorClickListener, each told apart by the integer 0 to 3
        // it is given.
        btnBack.onClick(EditorClickListener(0, this))
        tvEdit.onClick(EditorClickListener(1, this))
        btnMenu.onClick(EditorClickListener(2, this))
        fabSend.onClick(EditorClickListener(3, this))

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Records the Uri, then displays the compressed copy rather than the original.
     */
    fun loadPhoto(photoUri: Uri) {
        this.photoUri = photoUri
        val file = compressPhoto(photoUri)
        Glide.with(requireContext()).load(file).into(image)
    }

    /**
     * Asks ImageSaver for a JPEG at quality 40 with a 1024 by 1024 target size, named after the
     * current time in milliseconds.
     */
    fun compressPhoto(photoUri: Uri): File {
        return ImageSaver().saveScaledImage(
            context, photoUri, 1024F, 1024F,
            Bitmap.CompressFormat.JPEG, 40, "${System.currentTimeMillis()}.jpg"
        )
    }

    /**
     * Shared by the tap, scale and click listeners, which flip or set it before calling
     * setHeaderVisible.
     */
    var headerVisible = true

    /**
     * The Java-visible name showHeaderVisible keeps this method from clashing with the setter
     * generated for headerVisible, which has the same JVM signature.
     */
    @JvmName("showHeaderVisible")
    fun setHeaderVisible(isVisible: Boolean) {
        // One 200 ms fade is shared by all header views, and fillAfter keeps them at the final
        // alpha because the animation changes only how they are drawn, not their visibility.
        val fadeAnimation = if (isVisible) {
            AlphaAnimation(0F, 1F)
        } else {
            AlphaAnimation(1F, 0F)
        }.apply {
            duration = 200
            interpolator = AccelerateInterpolator()
            fillAfter = true
        }
        for (view in listOf(layoutHeader, tvName, tvTime, btnBack, btnMenu)) {
            view.startAnimation(fadeAnimation)
        }
    }

    /**
     * The download starts only when both messageId and photoPath are present, and a missing chatId
     * becomes an empty string. Errors go to ErrorLogger, and the subscription is added to the view
     * model's disposables.
     */
    fun downloadPhoto() {
        val messageId = arguments?.get("messageId") as? String
        val photoPath = arguments?.get("photoPath") as? String
        val chatId = arguments?.get("chatId") as? String ?: ""
        if (messageId != null && photoPath != null) {
            viewModel.downloadFileUseCase.downloadFile(messageId, chatId, FileDomainEntity(fileType = FileType.ImageType, path = photoPath))
                .applySchedulers()
                .subscribeBy(onError = ErrorLogger)
                .addTo(viewModel.disposables)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Code 24 matches the request made by the menu's save action.
        if (requestCode == 24) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // permission granted
                downloadPhoto()
            } else {
                // After a denial, the no-again message goes to withPermissions only when no
                // rationale may be shown; otherwise nothing happens.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions)) {
                    // permission denied and won't ask again
                    activity?.withPermissions(
                        R.string.permission_file_download_rationale_no_again,
                        NoOpAction
                    )
                }
            }
        }
    }

    /**
     * Resets the host's toolbar to white with a back button, and the cast assumes the host is a
     * ChatActivity.
     */
    override fun onDestroy() {
        super.onDestroy()
        (requireActivity() as ChatActivity).setupToolbar(
            EmptyStateOptions(
                withBackButton = true,
                backgroundColor = ContextCompat.getColor(requireContext(), R.color.white)
            )
        )
    }

    /**
     * Both PermissionCallback callbacks only log at debug level.
     */
    override fun onDenied() {
        Timber.d("permissionDenied")
    }

    override fun onGranted() {
        Timber.d("permissionGranted")
    }

    companion object {
        const val MODE_DOWNLOADED_MESSAGE_CONTENT = 0
    }

    /**
     * Every field is written to the bundle, so the fragment reads empty strings, a null Uri or a
     * time of -1 rather than absent keys.
     */
    class PhotoArgs(
        val mode: Int,
        val photoPath: String = "",
        val photoUri: Uri? = null,
        val chatName: String = "",
        val userName: String = "",
        val time: Long = -1L,
        val messageId: String = "",
        val chatId: String = ""

    ) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            val fragment = SharedPhotoFragment()
            val args = Bundle()
            args.putInt("mode", mode)
            args.putString("photoPath", photoPath)
            args.putParcelable("photoUri", photoUri)
            args.putString("chatName", chatName)
            args.putString("userName", userName)
            args.putLong("time", time)
            args.putString("messageId", messageId)
            args.putString("chatId", chatId)
            fragment.arguments = args
            return fragment
        }
    }
}
