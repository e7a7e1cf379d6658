/*
 * Hosts the chat screen in a navigation container. On first creation it opens a ChatFragment built
 * from the chat id, user and flag extras, which ChatActivityIntentBuilder writes under the same
 * keys. Picked-image results go to a SharedPhotoFragment in the container, and permission results
 * go to PermissionHelper. Back presses reach the base class only while the global container holds
 * a fragment; otherwise the visible fragment may consume them or the activity finishes. Snackbar
 * messages from the connectivity view model are shown on the content root's first child.
 */
package com.evterex.presentation.main.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.base.NavigationActivity
import app.ui.subnav.router.BackHandler
import app.chat.handlers.ConnectivityViewModel
import app.chat.blur.SharedPhotoFragment
import presentation.emptystate.EmptyStateOptions
import app.chat.model.UserUIModel
import com.google.android.material.snackbar.Snackbar
import com.evterex.R
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ui.widget.PermissionHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatActivity : NavigationActivity(containerId = R.id.container) {

    /**
     * Resolved lazily through Koin's viewModel delegate, so it is scoped to this activity;
     * onCreate observes its snackBarMessage.
     */
    private val viewModel: ConnectivityViewModel by viewModel()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 1 that carries data is handled; every other
        // result stops after the base call.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            val imageUri: Uri? = data.getParcelableExtra("RESULT_IMAGE_URI")
            // The image URI is delivered only if the fragment currently in the container is a
            // SharedPhotoFragment; otherwise it is dropped without notice.
            if (imageUri != null) {
                val fragment = supportFragmentManager.findFragmentById(R.id.container)
                if (fragment is SharedPhotoFragment) fragment.loadPhoto(imageUri)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The photo editor's launcher (PhotoEditorBuilder) asks for storage through this activity.
        PermissionHelper.onPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onBackPressed() {
        with(supportFragmentManager) {
            // While ab_global_container holds a fragment, that fragment's stack gets the base
            // class's default back handling.
            if (findFragmentById(R.id.ab_global_container) != null) {
                super.onBackPressed()
            } else {
                // Only the currently visible fragment gets a chance to consume the back press
                val visibleFragment = fragments.firstOrNull { it.isVisible }
                // The activity finishes when the visible fragment is not a BackHandler, when no
                // fragment is visible, or when canGoBack returns false; a true result keeps the
                // activity open.
                if (visibleFragment !is BackHandler || !visibleFragment.canGoBack()) {
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_container)
        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment and navigating again would add a second copy.
        if (savedInstanceState == null) {
            // Extras are read with safe casts, so a missing or wrongly typed extra reaches the
            // factory as null instead of crashing.
            navigateTo(
                ChatFragment.ChatFragmentFactory(
                    intent.extras?.get("CHAT_ID_EXTRA") as? String,
                    intent.extras?.get("USER_EXTRA") as? UserUIModel,
                    intent.extras?.get("HAS_EXTRAS") as? Boolean
                )
            )
        }

        applyStatusBarStyle(
            EmptyStateOptions(
                showsIcon = true,
                titleRes = ContextCompat.getColor(this, R.color.white)
            )
        )

        // Observing with the activity as lifecycle owner stops delivery once the activity is
        // destroyed.
        viewModel.snackBarMessage.observe(this) {
            findViewById<View>(android.R.id.content)?.let { parent ->
                if (parent is ViewGroup) {
                    // If the content view has no child, the message is skipped.
                    parent.getChildAt(0)?.let { view ->
                        Snackbar.make(view, it, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Puts back this screen's bar style (as set in onCreate) after a full-screen child such as
     * SharedPhotoFragment has changed it.
     */
    fun setupToolbar(options: EmptyStateOptions) {
        applyStatusBarStyle(options)
    }

    /**
     * The Cicerone screen that launches this activity; its extra keys must match the ones onCreate
     * reads. hasExtras defaults to false.
     */
    class ChatActivityIntentBuilder(
        private val chatId: String?,
        private val user: UserUIModel?,
        private val hasExtras: Boolean = false
    ) : SupportAppScreen() {

        override fun getActivityIntent(context: Context): Intent =
            Intent(context, ChatActivity::class.java)
                .putExtra("CHAT_ID_EXTRA", chatId)
                .putExtra("USER_EXTRA", user)
                .putExtra("HAS_EXTRAS", hasExtras)

        /**
         * Returning null makes the router treat this as an activity screen rather than a fragment
         * screen.
         */
        override fun getFragment(): Fragment? = null
    }
}
