/*
 * Runs the group chat details step of group creation, with a photo, a header holding the name and
 * description fields and the member count, and the list of chosen members. The selection, the
 * texts and the photo uri live in a ChatInputViewModel scoped to the host activity, so they
 * survive this view being rebuilt, and onViewCreated refills the list and photo from it. Taps on
 * ivPhoto go to PhotoClickHandler. Granted permission results open the camera or the gallery
 * through ImagePicker, and onActivityResult shows and stores the image it returns.
 */
package app.chat.admin

import unnamed.CreateGroupClickHandler
import unnamed.FabTextWatcher
import unnamed.CreateGroupHost
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.session.AvatarLoader
import app.chat.model.isCurrentUser
import app.chat.handlers.ChatInputViewModel
import app.photo.picker.ImagePicker
import app.profile.other.OtherProfileFragment.ProfileRoute as OtherProfileScreen
import app.ui.base.BaseFragment
import com.evterex.R
import kotlinx.android.synthetic.main.fragment_group_chat_create_details.*
import kotlinx.android.synthetic.main.vh_header_create_group_chat_details.view.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionUtils
import ru.terrakok.cicerone.android.support.SupportAppScreen
import app.ui.extensions.onClick

internal class CreateGroupChatDetailsFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_group_chat_create_details
    override val viewModel: CreateGroupChatDetailsViewModel by viewModel()
    val usersViewModel: ChatInputViewModel by sharedViewModel()
    private val imageManager: AvatarLoader by inject()
    /**
     * The adapter is built with the fragment, before any view exists; its lambdas read viewModel
     * and usersViewModel only when invoked. Tapping a member other than the current user opens
     * that user's profile. The item binder does nothing, so remove buttons stay hidden.
     */
    private val adapter = ChatDetailsAdapter(
            imageManager,
            {
                if (!it.isCurrentUser) {
                    viewModel.router.navigateTo(OtherProfileScreen(it.id))
                }
            },
            {},
            {
                // Runs when the RecyclerView creates the header row. bind comes before
                // setTextWatchers, so filling in searchText and draftText as group name and
                // description happens before the watchers are attached.
                val header = GroupDetailsHeaderHolder.create(it)
                header.bind(usersViewModel.searchText, usersViewModel.draftText, usersViewModel.chatItems.size)

                header.setTextWatchers(FabTextWatcher(0, CreateGroupHost(this)), FabTextWatcher(1, CreateGroupHost(this)))
                header
            },
            { ChatDetailsAdapter.ContainerViewHolder(it) })
            .apply { showHeader = true }
    @JvmField val photoPicker = ImagePicker()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The picked image is shown at once and its uri kept in the shared view model, so
        // onViewCreated can load it again after the view is rebuilt.
        photoPicker.handleActivityResult(this, requestCode, resultCode, data) {
            imageManager.loadUri(ivPhoto, it)
            usersViewModel.imageUri = it
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The action goes ahead only when verifyPermissions accepts the grants: request code 11
        // opens the camera and 10 the gallery, and a denial does nothing.
        if (requestCode == 11 && PermissionUtils.verifyPermissions(*grantResults)) {
            photoPicker.openCamera(this)
        } else if (requestCode == 10 && PermissionUtils.verifyPermissions(*grantResults)) {
            photoPicker.pickFromGallery(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivPhoto.onClick(PhotoClickHandler(this))

        btnBack.onClick(CreateGroupClickHandler(0, this))
        fab.onClick(CreateGroupClickHandler(1, this))
        rvDetails.layoutManager = LinearLayoutManager(context)
        rvDetails.adapter = adapter
        // The list is filled from the shared selection each time the view is created. A stored
        // photo uri is loaded again; otherwise the placeholder icon is shown.
        adapter.setItems(usersViewModel.chatItems)
        usersViewModel.imageUri?.let {
            imageManager.loadUri(ivPhoto, it)
        } ?: ivPhoto.setImageResource(R.drawable.ic_photo)
    }

    /** A view of this screen by id, for the header's text watchers (unnamed.FabTextWatcher). */
    fun findChildView(id: Int): View? = view?.findViewById(id)

    companion object {
        /** The shared selection and header texts, for the header's text watchers (unnamed.FabTextWatcher). */
        @JvmStatic
        fun usersViewModelOf(fragment: CreateGroupChatDetailsFragment): ChatInputViewModel = fragment.usersViewModel
    }

    override fun onDestroyView() {
        // The adapter is a fragment field and outlives the view, so it is detached here to let the
        // old RecyclerView and its rows go.
        rvDetails.adapter = null
        super.onDestroyView()
    }

    class FragmentFactory : SupportAppScreen() {
        /**
         * The router screen for this step; each call creates a new fragment instance.
         */
        override fun getFragment(): Fragment {
            return CreateGroupChatDetailsFragment()
        }
    }
}
