/*
 * Runs a camera screen in one of two modes read from the intent. In avatar mode, a single tap
 * takes a photo. Otherwise, a touch listener and a reset action share mutable Ref holders so the
 * same button can tell a tap from a hold. The camera is started on a delay after resume and
 * stopped on pause. The static companion helpers take the activity as an argument and either
 * return a photo result, hand a video to TrimActivity, or just finish.
 */
package com.evterex.presentation.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import androidx.core.app.ActivityCompat
import com.jakewharton.rxbinding2.view.RxView
import com.evterex.R
import com.evterex.presentation.common.videotrim.TrimActivity
import app.ui.util.HoldResetAction
import app.ui.util.HoldTouchListener
import app.sync.presentation.camera.CameraEventListener
import app.sync.presentation.camera.CameraPermissions.PERMISSIONS
import app.sync.presentation.camera.CameraStartAction
import app.sync.presentation.camera.ErrorFinishHandler
import app.sync.presentation.camera.RecordingStartAction
import app.sync.presentation.camera.TimerTickHandler
import unnamed.CameraCaptureAction
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_camera_preview.*
import pub.devrel.easypermissions.EasyPermissions
import io.reactivex.rxkotlin.addTo
import app.ui.extensions.onClick

class CameraPreviewActivity : Activity() {

    val disposables = CompositeDisposable()
    // Handler() binds to the main looper here.
    private val startHandler = Handler()
    private val startCamera = Runnable { vVisor.start() }
    @JvmField
    var useForAvatar = false

    /** Looks a view of this screen up by id. */
    fun findCachedView(id: Int): android.view.View? = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_preview)
        // 0. if just for Avatar - use PHOTO mode
        useForAvatar = intent.getBooleanExtra("USE_FOR_AVATAR", true)
        if (useForAvatar) {
            // camera permission only
            vVisor.setPermissions(2)
            vVisor.setFacing(1)
        }
        // 1. toggle camera
        vVisor.addCameraKitListener(
            CameraEventListener(
                this
            )
        )
        btnChangeCamera.onClick { vVisor.toggleFacing() }
        // 2. on photo click
        if (useForAvatar) {
            // take(1) lets only the first click through, so repeated taps cannot start a second
            // capture.
            RxView.clicks(btnTakePhoto)
                    .take(1)
                    .subscribeBy(onError = ErrorFinishHandler(this), onNext = CameraStartAction(this)).addTo(disposables)
        } else {
            // If the permissions are missing, the button gets no touch listener here. The screen
            // waits for onRequestPermissionsResult to recreate it.
            if (EasyPermissions.hasPermissions(this, *PERMISSIONS)) {
                // release after a hold stops the recording, a short tap takes a photo
                val onHoldEnd = CameraCaptureAction(1, this)
                val onTap = CameraCaptureAction(0, this)
                val recordingStartAction = RecordingStartAction(this)
                // state shared by the touch listener and its reset action
                val holdTimer = Ref.ObjectRef<CountDownTimer?>()
                holdTimer.element = null
                val isRecording = Ref.BooleanRef()
                isRecording.element = false
                val isPreview = Ref.BooleanRef()
                isPreview.element = false
                val capturePhotoOnFailureToStopRecording = Ref.BooleanRef()
                capturePhotoOnFailureToStopRecording.element = true
                val resetAction = HoldResetAction(
                    isRecording,
                    onHoldEnd,
                    capturePhotoOnFailureToStopRecording,
                    onTap,
                    isPreview,
                    holdTimer
                )
                btnTakePhoto.setOnTouchListener(
                    HoldTouchListener(
                        btnTakePhoto,
                        isPreview,
                        capturePhotoOnFailureToStopRecording,
                        isRecording,
                        recordingStartAction,
                        holdTimer,
                        resetAction,
                        TimerTickHandler(this),
                        180000L,
                        300L
                    )
                )
            } else {
                // The request code 2 must match the check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, PERMISSIONS, 2)
            }
        }
        // 3. close
        btnBack.onClick { finish() }
    }

    override fun onDestroy() {
        // Disposing here drops the avatar click subscription so it cannot act on a destroyed
        // activity.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        // A start still pending from a resume less than 200 ms ago is dropped with the camera.
        startHandler.removeCallbacks(startCamera)
        vVisor.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The camera restarts 200 ms after resume and is stopped again in onPause.
        startHandler.postDelayed(startCamera, 200)
    }

    /** Video mode asked for its permissions in onCreate; once they are granted, the screen is set up again with them. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // recreate runs onCreate again, and this time it takes the hold-to-record branch. If the
        // user denies the request, nothing happens.
        if (requestCode == 2 && EasyPermissions.hasPermissions(this, *PERMISSIONS)) recreate()
    }

    companion object {

        @JvmStatic
        fun returnPhotoResult(activity: CameraPreviewActivity, uri: Uri?) {
            val intent = Intent().apply {
                putExtra("EXTRA_RESULT_IS_PHOTO", true)
                // uri may be null, in which case the result carries only the photo flag.
                data = uri
            }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }


        @JvmStatic
        fun openTrimmer(activity: CameraPreviewActivity, videoFile: File) {
            val chatName = activity.intent.getStringExtra("EXTRA_CHAT_NAME") ?: ""
            val useForAvatar = activity.intent.getBooleanExtra("USE_FOR_AVATAR", true)
            // The mode is read again from the intent, not from the useForAvatar field, with the
            // same default of true.
            if (useForAvatar) {
                throw IllegalStateException("Can't go to Trim because called only for making Avatar")
            }
            // The explicit String type makes a missing chat id fail at this assignment. A missing
            // name becomes empty, and a missing avatar stays null.
            val chatId: String = activity.intent.getStringExtra("EXTRA_CHAT_ID")
            val chatAvatar = activity.intent.getStringExtra("EXTRA_CHAT_AVATAR")
            val intent = Intent(activity, TrimActivity::class.java).apply {
                // FLAG_ACTIVITY_FORWARD_RESULT passes TrimActivity's result to whoever started the
                // camera. That is why the camera can finish right after launching it.
                addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                putExtra("EXTRA_CHAT_ID", chatId)
                putExtra("EXTRA_CHAT_NAME", chatName)
                putExtra("EXTRA_CHAT_AVATAR", chatAvatar)
                putExtra("EXTRA_VIDEO_PATH", videoFile.path)
            }
            activity.startActivity(intent)
            activity.finish()
        }

        @JvmStatic
        fun finishActivity(activity: CameraPreviewActivity) = activity.finish()
    }

}
