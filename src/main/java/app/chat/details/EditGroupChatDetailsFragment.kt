/*
 * Lets the user edit a group chat's name, description and photo and remove members, then saves
 * everything through ChatDetailsViewModel.updateChat. Starting values come from
 * AddMembersSharedViewModel, which is scoped to the activity and so shared with other screens
 * there. Header text watchers write chatName and chatDescription, and a picked photo reaches
 * photoFile through the permission and activity-result callbacks. One ChatDetailsAdapter shows a
 * header, the member rows and a footer with the delete button.
 */
package app.chat.details

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AvatarLoader
import app.chat.model.isCurrentUser
import app.chat.admin.ChatDetailsAdapter
import app.chat.admin.ClickRunnableHandler
import app.chat.admin.GroupDetailsHeaderHolder
import app.chat.admin.ModelActionLambda
import app.photo.picker.ImagePicker
import app.profile.other.OtherProfileFragment.ProfileRoute
import app.ui.base.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evterex.R
import java.io.File
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.extensions.visible
import permissions.dispatcher.PermissionUtils

class EditGroupChatDetailsFragment : BaseFragment() {

    /**
     * Builds the fragment with the chat id in its arguments; onViewCreated throws if that argument
     * is missing.
     */
    class ScreenFactory(val chatId: String) : ru.terrakok.cicerone.android.support.SupportAppScreen() {
        override fun getFragment(): Fragment =
            EditGroupChatDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString(CHAT_ID_EXTRA, chatId)
                }
            }
    }

    companion object {
        private const val CHAT_ID_EXTRA = "CHAT_ID_EXTRA_456997"
    }

    override fun getLayoutId(): Int = R.layout.fragment_group_chat_details_edit

    override val viewModel: ChatDetailsViewModel by viewModel()

    /**
     * Owned by the activity, so other fragments of the same activity see the same instance; throws
     * if the fragment is detached.
     */
    val membersViewModel: AddMembersSharedViewModel by sharedViewModel(
        owner = { activity ?: error("Parent activity should not be null") }
    )

    private val imageManager: AvatarLoader by inject()

    /**
     * Set in onViewCreated, then updated by the header's text watchers; the header creator reads
     * them, so it must not run before onViewCreated.
     */
    lateinit var chatName: String
    lateinit var chatDescription: String

    @JvmField
    var photoFile: File? = null
    val permissionHelper = ImagePicker()

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // The lambda runs only for results the picker handles: it shows the image circle-cropped
        // in ivPhoto and keeps its path as the file to send. A uri without a path resets photoFile
        // to null.
        permissionHelper.handleActivityResult(
            this,
            requestCode, resultCode, data
        ) { uri ->
            Glide.with(this)
                .load(uri)
                .apply(RequestOptions().circleCrop().placeholder(R.drawable.ic_add_photo_secondary_24))
                .into(findViewCached<ImageButton>(R.id.ivPhoto)!!)
            photoFile = uri.path?.let(::File)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 16 opens the camera and 15 the image picker, each only when verifyPermissions
        // accepts the grant results; other codes are ignored.
        when (requestCode) {
            16 -> when {
                PermissionUtils.verifyPermissions(*grantResults) -> permissionHelper.openCamera(this)
            }
            15 -> when {
                PermissionUtils.verifyPermissions(*grantResults) -> permissionHelper.pickImage(this)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Set first because the avatar load and the view model's later calls read chatId.
        viewModel.chatId = arguments?.getString(CHAT_ID_EXTRA) ?: error("Arg $CHAT_ID_EXTRA is missing")

        chatName = membersViewModel.searchQuery
        chatDescription = membersViewModel.lastSearchQuery

        // The avatar loads only when the shared view model holds a chat, with the search query as
        // the user name and the chat id as the user id.
        membersViewModel.chat?.let {
            imageManager.loadUserAvatar(
                view = findViewCached<ImageButton>(R.id.ivPhoto)!!,
                avatarStub = it.mediumPath,
                userName = membersViewModel.searchQuery,
                userId = viewModel.chatId
            )
        }

        findViewCached<ImageButton>(R.id.ivPhoto)!!.setOnClickRunnable(PickPhotoAction(this))

        // Back does not leave the screen directly: it clicks the fab, so it runs the same
        // updateChat call.
        findViewCached<ImageButton>(R.id.btnBack)!!.setOnClickRunnable {
            findViewCached<FloatingActionButton>(R.id.fab)!!.callOnClick()
        }
        findViewCached<FloatingActionButton>(R.id.fab)!!
            .setOnClickRunnable {
                // Reads the fields at click time, so the latest header edits and removals in
                // selectedMembers are sent.
                viewModel.updateChat(
                    photoFile = photoFile,
                    name = chatName,
                    description = chatDescription,
                    users = membersViewModel.selectedMembers
                )
            }

        findViewCached<RecyclerView>(R.id.rvDetails)!!.layoutManager = LinearLayoutManager(context)
        findViewCached<RecyclerView>(R.id.rvDetails)!!.adapter = adapter

        adapter.setItems(membersViewModel.selectedMembers)
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Creates the cache lazily and keeps found views by id. A null lookup, such as when the
     * fragment has no view, is not cached, so later calls try again.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var result = viewCache!![id]
        when (result) {
            null -> {
                result = view?.findViewById(id)

                when (result) {
                    null -> {
                        return null
                    }
                    else -> {
                        viewCache!![id] = result
                    }
                }
            }
        }
        return result as T?
    }

    /**
     * Declared before adapter because property initialisers run in order and adapter reads entries
     * 0 and 1. The lambdas themselves run later, when the adapter builds its header and footer.
     */
    private val viewCreators = mutableListOf<((ViewGroup) -> ChatDetailsAdapter.ContainerViewHolder)>().apply {
        add {
            GroupDetailsHeaderHolder.create(it)
                .apply {
                    bind(
                        name = chatName,
                        description = chatDescription,
                        membersCount = membersViewModel.selectedMembers.size
                    )
                    setTextWatchers(
                        onNameChangedAction = { chatName = it },
                        onDescriptionChangedAction = { chatDescription = it }
                    )
                    findChildView<View>(R.id.btnAddMembers).gone = true
                    findChildView<View>(R.id.tvMembersCount).gone = false
                    findChildView<View>(R.id.btnAddMembers)
                        .setOnClickRunnable(ClickRunnableHandler(LeaveChatAction(this@EditGroupChatDetailsFragment)))
                }
        }
        add {
            FooterViewHolder.create(it)
                .apply {
                    // The footer button opens the delete-chat dialog, and its label is set to the
                    // delete text.
                    setOnButtonClickListener(ShowDeleteChatDialogAction(this@EditGroupChatDetailsFragment))
                    findChildView<AppCompatButton>(R.id.button).text =
                        getStringRes(R.string.screen_chat_details_delete_chat_button)
                }
        }
    }

    val adapter = ChatDetailsAdapter(
        imageManager = imageManager,
        itemClickListener = { user ->
            if (!user.isCurrentUser) {
                viewModel.router.navigateTo(ProfileRoute(user.id))
            }
        },
        itemBinder = { holder ->
            if (holder.model.id == membersViewModel.adminId) {
                holder.hideRemoveButton()
            } else {
                val removeAction = RemoveMemberAction(this)
                holder.findChildView<AppCompatButton>(R.id.btnRemove).text = holder.getStringRes(R.string.text_remove)
                holder.findChildView<AppCompatButton>(R.id.btnRemove).isEnabled = true
                holder.findChildView<AppCompatButton>(R.id.btnRemove).visible()
                holder.findChildView<AppCompatButton>(R.id.btnRemove)
                    .setOnClickRunnable(ModelActionLambda(holder, removeAction))
            }
        },
        headerInitializer = viewCreators[0],
        footerInitializer = viewCreators[1]

    ).apply {
        showHeader = true
        showFooter = true
    }

    override fun unbindViews() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        // Detaches the adapter while the RecyclerView can still be found through the cache; the
        // cache is cleared only after super.onDestroyView.
        findViewCached<RecyclerView>(R.id.rvDetails)?.adapter = null
        super.onDestroyView()
        unbindViews()
    }
}
