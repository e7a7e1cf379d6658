/*
 * Hosts the video trimming view for a video file whose path must come in the intent, along with
 * the chat's name, id and avatar. It sets the view's limits, loads the chat avatar into it, and
 * installs a trim callback. The view and the callback share one random message id. A progress
 * dialog is shown or removed through setLoadingVisible and is dismissed on destroy.
 */
package com.evterex.presentation.common.videotrim

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.evterex.R
import app.account.session.AvatarLoader
import java.util.UUID
import kotlinx.android.synthetic.main.activity_trim.*
import org.koin.android.ext.android.inject
import app.util.createProgressDialog
import app.video.trim.VideoTrimCallback

class TrimActivity : AppCompatActivity() {

    private val imageManager by inject<AvatarLoader>()

    private var loadingDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trim)
        val videoPath = intent.getStringExtra("EXTRA_VIDEO_PATH") ?: throw IllegalStateException(
            "Trim activity must be started with particular path to video file"
        )
        val chatId = intent.getStringExtra("EXTRA_CHAT_ID")
        val chatName = intent.getStringExtra("EXTRA_CHAT_NAME")
        val chatAvatar = intent.getStringExtra("EXTRA_CHAT_AVATAR")
        // The same generated id goes to the view and the callback, so both refer to one message.
        val messageIdPlaceholder = UUID.randomUUID().toString()
        trimView.setChatName(chatName)
        trimView.setMessageId(messageIdPlaceholder)
        // 180000 is the same value the camera screen passes to its hold listener.
        trimView.maxDuration = 180000
        trimView.maxFileSizeMb = 17
        imageManager.loadUserAvatar(
            trimView.findViewById(R.id.ivAvatar),
            chatAvatar,
            chatName.orEmpty(),
            chatId
        )
        trimView.setOnTrimVideoListener(VideoTrimCallback(this, messageIdPlaceholder))
        trimView.setVideoURI(Uri.parse(videoPath))
        trimView.setVideoInformationVisibility(false)
    }

    override fun onDestroy() {
        // Dismissing before the window goes away keeps the dialog from outliving the activity.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
        trimView.compositeDisposable.dispose()
    }

    fun setLoadingVisible(visible: Boolean) {
        when {
            visible -> {
                // A call while a dialog is already showing does nothing. A dialog that exists but
                // is not showing is dismissed and replaced.
                if (loadingDialog?.isShowing != true) {
                    loadingDialog?.dismiss()
                    loadingDialog = this.createProgressDialog()
                    loadingDialog?.show()
                }
            }
            !visible -> {
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        }
    }

}
