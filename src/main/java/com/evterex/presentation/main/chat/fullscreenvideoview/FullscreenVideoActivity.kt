/*
 * Plays one video file full screen under a header showing the sender name, the message time, a
 * back button and an options menu, all read from the launching intent's extras. onCreate sizes the
 * header to cover the status bar, binds the texts and builds the popup menu once. The player
 * view's controller visibility drives toggleControlsVisibility, which switches the system bar
 * flags and fades the header views along with the playback controls. Playback starts and stops in
 * onStart/onStop above API 23 and in onResume/onPause at 23 and below.
 */
package com.evterex.presentation.main.chat.fullscreenvideoview

import androidx.constraintlayout.widget.ConstraintLayout
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.PopupMenu
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.util.Util
import com.evterex.R
import presentation.emptystate.EmptyStateOptions
import app.ui.main.StatusBarActivity
import app.ui.util.DateFormatter
import kotlinx.android.synthetic.main.activity_fullscreen_video.*
import app.ui.extensions.setOnSafeClickListener

class FullscreenVideoActivity : StatusBarActivity(), Player.EventListener {

    @JvmField
    var optionsMenu: PopupMenu? = null

    /**
     * Read again on every access. It throws IllegalStateException when the extra is absent or not
     * a String, so a launch without it fails at the first playVideo call.
     */
    val videoFilePath: String
        get() = intent.extras?.get("videoFilePath") as? String ?: error("Arg videoFilePath is missing")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_video)

        applyStatusBarStyle(
                EmptyStateOptions(
                        showsAction = true
                )
        )

        // getIdentifier returns 0 when the platform dimen is not found, which selects the app's
        // own status_bar_height as the fallback.
        val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = resources.getDimensionPixelSize(
                if (statusBarHeightId > 0) statusBarHeightId else R.dimen.status_bar_height
        )
        // The header spans the status bar plus the toolbar. For example, a 72 px status bar and a
        // 168 px toolbar dimen give a 240 px header.
        val toolbarHeight = statusBarHeight + resources.getDimensionPixelSize(R.dimen.fullscreen_video_toolbar)
        val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, toolbarHeight)

        headerView.layoutParams = layoutParams

        exoVideoPlayerView.setControllerVisibilityListener(object : PlayerControlView.VisibilityListener {
            override fun onVisibilityChange(visibility: Int) {
                toggleControlsVisibility(this@FullscreenVideoActivity, visibility == View.VISIBLE)
            }
        })

        // Both extras are optional. A missing name leaves tvName blank, and a missing time is
        // formatted as 0L.
        val userName: String? = intent.extras?.get("userName") as? String
        val messageTime: Long? = intent.extras?.get("messageTime") as? Long

        val formattedDate: String = DateFormatter.formatFullDate(messageTime ?: 0L)

        tvName.text = userName
        tvTime.text = formattedDate

        optionsMenu = PopupMenu(this, btnMenu).apply {
            inflate(R.menu.menu_fullscreen_video)
            setOnMenuItemClickListener(FullscreenMenuItemListener(this@FullscreenVideoActivity))
        }

        btnBack.setOnSafeClickListener { onBackPressed() }
        btnMenu.setOnSafeClickListener { optionsMenu?.show() }

    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            exoVideoPlayerView.releasePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // The null check lets onResume on newer APIs start playback only when onStart left no
        // player in the view.
        if ((Util.SDK_INT <= 23 || exoVideoPlayerView.simpleExoPlayer == null)) {
            exoVideoPlayerView.playVideo(videoFilePath)
        }
    }

    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT > 23) {
            exoVideoPlayerView.playVideo(videoFilePath)
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            exoVideoPlayerView.releasePlayer()
        }
    }

    companion object {

        /**
         * Lives in the companion, so the activity is passed in. Visible controls keep only the
         * layout flags, so content stays laid out under the bars and does not resize. Hidden
         * controls add the hide-navigation, fullscreen and immersive flags so both bars go away
         * while the header views fade out.
         */
        private fun toggleControlsVisibility(activity: FullscreenVideoActivity, show: Boolean) {
            val animation: AlphaAnimation

            if (show) {
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                animation = AlphaAnimation(0f, 1f)
            } else {
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.

                animation = AlphaAnimation(1f, 0f)
            }

            // fillAfter keeps the final alpha after the 200 ms fade, so faded views stay
            // transparent until the next show.
            animation.duration = 200L
            animation.interpolator = AccelerateInterpolator()
            animation.fillAfter = true

            // One animation instance is shared by all five views, so they fade in lockstep.
            listOf(activity.headerView, activity.tvName, activity.tvTime, activity.btnBack, activity.btnMenu).forEach { it.startAnimation(animation) }
        }
    }
}
