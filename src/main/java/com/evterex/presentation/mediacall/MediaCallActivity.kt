/*
 * Runs the screen of a one-to-one voice or video call on an OpenTok session, in both directions.
 * An outgoing call arrives with an InitCallDTO under "data" and is_outgoing true, and startCall
 * asks the view model to create the call under a fresh UUID. An incoming call carries a
 * VoIpCallResponse under "payload", and joinSession connects with its credentials. onCreate loads
 * the call sounds, binds the view model's LiveData to the controls, registers a receiver for
 * end-call broadcasts and starts the call once microphone and camera access are granted. Hang-ups
 * from broadcasts, denied permissions and destruction go through handleIntent, which picks End,
 * Rejected or Missed from the direction and isCallReady. Most of its branches finish through
 * fadeOutAndFinish, and setVideoLayout rearranges the bottom controls for the video or audio case.
 */
package com.evterex.presentation.mediacall

import unnamed.MediaCallClickLambda
import unnamed.MediaCallObserver3
import unnamed.MediaCallObserver
import unnamed.MediaCallObserver2
import unnamed.AudioSettingsCheckedListener
import android.Manifest
import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.text.format.DateUtils
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.CHAIN_SPREAD
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.evterex.R
import app.voip.model.CallEndStatus
import app.prefs.SoundPlayer
import app.chat.payload.VoIpCallRequest
import app.chat.payload.VoIpCallResponse
import app.account.session.AvatarLoader
import app.voip.video.VideoContainers
import app.ui.main.StatusBarActivity
import presentation.emptystate.EmptyStateOptions
import app.chat.model.InitCallDTO
import app.chat.model.UserUIModel
import app.mediacall.CallErrorHandler
import app.mediacall.CallInfoHandler
import app.mediacall.CallNameHandler
import app.mediacall.CallState
import app.mediacall.CallStateMapper
import app.mediacall.CallTimeoutAction
import app.mediacall.MediaCallViewModel
import app.mediacall.PermissionsHolder
import app.mediacall.ProfileResolver
import com.opentok.android.BaseAudioDevice
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_voice_call.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionUtils
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.TimeUnit
import app.ui.extensions.onClick
import app.util.rx.applySchedulers
import app.util.hasPermission
import app.ui.extensions.gone
import app.ui.extensions.visible
import app.util.withPermissions
import app.util.appSettingsAlert

class MediaCallActivity : StatusBarActivity(), LifecycleObserver {
    private var vibrator: Vibrator? = null
    private var mediaPlayer: MediaPlayer? = null

    private val viewModel: MediaCallViewModel by viewModel()

    /**
     * True while the video arrangement is applied: setVideoLayout sets it in its video branch and
     * clears it in its audio branch. It decides whether containers and output mode are assigned
     * again, and whether toggleVideo may switch to audio.
     */
    @JvmField var videoInitialized: Boolean = false
    /**
     * Read by bindCallState for the status bar icon and by updateLocalPlaceholder to pick the
     * local placeholder view; nothing in this class writes it.
     */
    @JvmField var localVideoOff: Boolean = false

    var sessionStarted = true

    private val soundManager: SoundPlayer by inject()
    private val imageManager: AvatarLoader by inject()
    /**
     * Call id of an incoming payload. onCallEnded ignores every end whose id differs from it, so
     * while it is null, as for calls opened through newIntent, onCallEnded returns at its first
     * check.
     */
    @JvmField var payloadCallId: String? = null

    /**
     * Starts true and is overwritten in onCreate from data.isVideo or payload.video. It must be
     * set before bindCallState and setVideoLayout, which both branch on it.
     */
    @JvmField
    var isVideoCall = true

    /**
     * Set by joinSession, or by CallState.Ready for an outgoing call. handleIntent uses it to
     * report End for a connected call, and Rejected or Missed otherwise.
     */
    @JvmField
    var isCallReady = false

    /**
     * Set only by fadeOutAndFinish, so destroyRtc skips the hang-up path for a call that is
     * already finishing.
     */
    private var callEnding = false

    /**
     * Handles the two actions registered in onCreate. A user hang-up stops CallService before
     * taking the normal hang-up path. A server end first checks the token.
     */
    private val callEndReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            Timber.d("---->> Received intent ${intent.action}")
            when (intent.action) {
                "end_call_by_user" -> {
                    stopService(CallService.newIntent(this@MediaCallActivity))
                    handleIntent()
                }
                "end_call" -> {
                    // Drops broadcasts meant for another login. An intent with no token extra
                    // yields null here, so it is dropped unless the access token is null as well.
                    if (intent.getStringExtra("token") != viewModel.authManager.getAccessToken()) return
                    // A reason that is missing or not a String becomes null and falls back to the
                    // hang-up path. A real reason still has to name this call's id inside
                    // onCallEnded.
                    val reason = intent.extras?.get("end_call_reason") as? String
                    val callId = intent.extras?.get("call_id") as? String
                    if (reason == null) handleIntent()
                    else onCallEnded(reason, callId)
                }
            }
        }
    }

    companion object {
        /** The call's view model (unnamed.AudioSettingsCheckedListener). */
        @JvmStatic
        fun getViewModel(activity: MediaCallActivity): MediaCallViewModel = activity.viewModel

        /** The avatar loader of the call screen (unnamed.MediaCallObserver3). */
        @JvmStatic
        fun getImageManager(activity: MediaCallActivity): AvatarLoader = activity.imageManager

        /** The accept button: joins the call's session (unnamed.MediaCallClickLambda). */
        @JvmStatic
        fun joinSessionOf(activity: MediaCallActivity) = activity.joinSession()

        /** The decline/end buttons: ends, declines or cancels the call by its state. */
        @JvmStatic
        fun processIntentAction(activity: MediaCallActivity) = activity.handleIntent()

        /**
         * Lets code outside the class reach the private toggleVideo, which changes the layout only
         * in the two cases it checks.
         */
        @JvmStatic
        fun toggleVideo(activity: MediaCallActivity, show: Boolean) = activity.toggleVideo(show)

        /** The call sounds and the reconnecting line (unnamed.MediaCallObserver). */
        @JvmStatic
        fun getSoundManagerOf(activity: MediaCallActivity): SoundPlayer = activity.soundManager

        /**
         * Lets code outside the class reach the private setReconnecting.
         */
        @JvmStatic
        fun setReconnecting(activity: MediaCallActivity, enabled: Boolean) = activity.setReconnecting(enabled)

        /**
         * Builds the intent for an outgoing call only. No payload is put, so payloadCallId stays
         * null for such calls. FLAG_ACTIVITY_NEW_TASK allows starting it from a context that is
         * not an activity.
         */
        fun newIntent(context: Context, initCallDTO: InitCallDTO): Intent {
            return Intent(context, MediaCallActivity::class.java).apply {
                putExtra("data", initCallDTO)
                putExtra("is_outgoing", true)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }

    /**
     * Fills the header for the user in the InitCallDTO: the background avatar, if the user has a
     * medium-size path, plus the name and a title chosen by isVideoCall. A null user leaves the
     * name empty.
     */
    fun bindCallState(user: UserUIModel?) {
	    user?.avatar?.mediumPath?.let { urlMedium ->
            imageManager.loadFile(ivBackground, urlMedium)
        }

        // Lets the layout draw under the status bar while keeping stable insets.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        applyStatusBarStyle(
                EmptyStateOptions(
                        showsIcon = !localVideoOff,
                        showsAction = true
                )
        )

        tvUserName.text = user?.displayName
        tvStatus.text = getString(if (isVideoCall) R.string.video_call_title else R.string.title_call)
    }

    /**
     * Registering in init, before any lifecycle callback, ensures that ON_DESTROY reaches
     * destroyRtc.
     */
    init {
        lifecycle.addObserver(this)
    }

    /**
     * Runs because the activity registers itself as its own lifecycle observer. Destroying the
     * screen goes through the hang-up path, unless the call is already ending, before the session
     * objects are released.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroyRtc() {
        // The hang-up runs before the receiver is removed and before the session, publisher and
        // subscriber are cleared, so the end is reported while those objects still exist.
        soundManager.stopCallSound()
        releasePlayers()
        if (!callEnding) handleIntent()
        unregisterReceiver(callEndReceiver)
        with(viewModel.mediaCallUseCase) {
            session = null
            publisher?.destroy()
            publisher = null
            subscriber?.destroy()
            subscriber = null
        }
    }

    /**
     * Picks the end by direction and readiness. An outgoing, ready call disposes the timer and
     * reports End under sessionToken. An outgoing call not yet ready calls endCall(null), giving
     * Missed. An incoming, ready call goes to onCallEnded. An incoming call not yet ready calls
     * endCall(callId), giving Rejected. With no is_outgoing extra, no branch runs.
     */
    private fun handleIntent() {
        val isOutgoing = intent.extras?.get("is_outgoing") as? Boolean
        val payload = intent.extras?.get("payload") as? VoIpCallResponse
        val callId = payload?.callId

	    when {
		    isOutgoing == true && isCallReady   -> {
			    viewModel.timerDisposable?.dispose()
			    viewModel.endCall(CallEndStatus.End, viewModel.sessionToken)
			    fadeOutAndFinish()
		    }
		    isOutgoing == true && !isCallReady  -> endCall(null)
		    isOutgoing == false && isCallReady  -> onCallEnded(null, callId)
		    isOutgoing == false && !isCallReady -> endCall(callId)
	    }
	    // Runs after the branch, so the end sound starts after fadeOutAndFinish has stopped the
	    // call sound and plays during the two-second fade.
	    soundManager.stopCallSound()
        val soundId = soundManager.dialSoundId
        // Stops the previous stream only when one is recorded, since SoundPool returns 0 when play
        // fails. It then plays the sound once: both volumes 1, priority 0, no loop, rate 1.
        if (soundManager.callStreamId != 0) {
            soundManager.callSoundPool.stop(soundManager.callStreamId)
        }
        soundManager.callStreamId = soundManager.callSoundPool.play(soundId, 1f, 1f, 0, 0, 1f)
    }

    /**
     * Throws IllegalStateException when is_outgoing, or data for an outgoing call, is absent.
     * Incoming calls go straight to joinSession.
     */
    fun startCall() {
        val isOutgoing = intent.extras?.get("is_outgoing") as? Boolean
                ?: error("Arg is_outgoing is missing")

        if (isOutgoing) {
            val initCallDTO = intent.extras?.get("data") as? InitCallDTO
                    ?: error("Arg data is missing")

            with(initCallDTO) {
                startCall(chatId, isVideo, participants)
            }
        } else {
            joinSession()
        }
    }

    /**
     * Video containers are built only for a video call, and their presence also sets the video
     * flag of the VoIpCallRequest.
     */
    private fun startCall(chatId: String, isVideo: Boolean, participants: List<String>) {
        val videoContainers = if (isVideo) {
            VideoContainers(
                    flUserVideoCallContainer,
                    flMyVideoCallContainer
            )
        } else {
            null
        }
        // Outgoing call times out after one minute
        Completable.complete().delay(1, TimeUnit.MINUTES)
                .applySchedulers()
                .subscribeBy(onError = { Timber.e(it) }, onComplete = CallTimeoutAction(viewModel))
                .addTo(viewModel.disposables)

        // The random UUID becomes sessionToken. endCall(null) and the outgoing End report use it
        // as the call id.
        val callId = UUID.randomUUID().toString()
        viewModel.sessionToken = callId

	    viewModel.progressDisposable.value = callId

        viewModel.initMediaCallUseCase
                .initCall(
                        viewModel.sessionToken,
                        VoIpCallRequest(chatId, participants, videoContainers != null)
                )
                .applySchedulers()
                .subscribeBy(
                        onError = { Timber.e(it) },
		                onSuccess = CallInfoHandler(viewModel, baseContext, videoContainers)
                )
                .addTo(viewModel.disposables)

        // Passing false means the video branch shows the publisher video instead of cycling the
        // camera. The arrangement itself follows isVideoCall.
        setVideoLayout(false)
    }

    /**
     * Sends the task to the background so the call keeps running. Default back handling, which
     * finishes the screen, runs only when the task could not be moved.
     */
    override fun onBackPressed() {
        if (!moveTaskToBack(true)) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_voice_call)

        // The profile is fetched with the flag false. CallStateMapper handles the result and
        // CallErrorHandler handles failures.
        viewModel.getProfileUseCase.fetchProfile(false)
                .applySchedulers()
                .subscribeBy(onError = CallErrorHandler(viewModel), onSuccess = CallStateMapper(viewModel))
                .addTo(viewModel.disposables)

        // Ids are kept for the ringback, played on Dialing, and for the end sound, used by hang-up
        // and callAnswered. The id from the first load is not stored.
        soundManager.callSoundPool.load(this, R.raw.voip_connecting, 1)
        soundManager.ringSoundId = soundManager.callSoundPool.load(this, R.raw.voip_ringback, 1)
        soundManager.dialSoundId = soundManager.callSoundPool.load(this, R.raw.voip_end, 1)

        val payload = intent.extras?.get("payload") as? VoIpCallResponse
        payloadCallId = payload?.callId

        // Present only for outgoing calls. The video flag is set before bindCallState because its
        // title depends on it.
        val userData = intent.extras?.get("data") as? InitCallDTO
        userData?.let {
            isVideoCall = it.isVideo
            bindCallState(userData.user)
        }

        // Present only for incoming calls. The other party is the first participant who is not the
        // current user. A list holding only that user, or an empty list, throws.
        val videoData = intent.extras?.get("payload") as? VoIpCallResponse
        videoData?.let {
            isVideoCall = videoData.video
            val otherUserId = videoData.participants.firstOrNull { participant -> participant != viewModel.authManager.getUserId() }
                    ?: throw IllegalStateException("Other user id must not be null")
            viewModel.getUsersUseCase.repository.getUserById(otherUserId)
                    .flatMap(ProfileResolver(viewModel, otherUserId))
                    .applySchedulers()
                    .subscribeBy(onError = { Timber.e(it) }, onSuccess = CallNameHandler(viewModel))
                    .addTo(viewModel.disposables)
            // calleeValue is shown at once. The name resolved above reaches the screen later
            // through callName, whose observer overwrites this text.
            tvUserName.text = videoData.calleeValue
        }

        // Decline and end-call pass the same first argument, 2, so both buttons share one action.
        ibDecline.onClick { MediaCallClickLambda(2, this).invoke(it) }
        ibAccept.onClick { MediaCallClickLambda(1, this).invoke(it) }
        ibMute.setOnCheckedChangeListener(AudioSettingsCheckedListener(0, this))
        // Each change flips the session's output between Handset and SpeakerPhone. The audioOutput
        // observer below maps Handset to checked.
        ibSpeakerphone.setOnCheckedChangeListener(AudioSettingsCheckedListener(1, this))
        ibEndCall.onClick { MediaCallClickLambda(2, this).invoke(it) }
        ibCamera.onClick { MediaCallClickLambda(3, this).invoke(it) }

        viewModel.progressDisposable.observe(this, MediaCallObserver3<String>(1, this))

        // Ringing only lays out the controls. Ready stops the sound, hides the reconnecting line,
        // marks the call ready and starts CallService. Dialing replaces any sound with one play of
        // the ringback. Other states are ignored.
        viewModel.callState.observe(this, Observer { state ->
            when (state) {
				CallState.Ringing -> {
					setVideoLayout(false)
                }
				CallState.Ready -> {
					soundManager.stopCallSound()
					setReconnecting(false)
					isCallReady = true
					startService(CallService.newIntent(this))
                }
				CallState.Dialing -> {
					soundManager.stopCallSound()
                    val id = soundManager.ringSoundId
					soundManager.callStreamId = soundManager.callSoundPool.play(id, 1f, 1f, 0, 0, 1f)
                }
                else -> Unit
            }
        })

	    // Shows the elapsed seconds. For example, 75 becomes "01:15" and 3725 becomes "1:02:05";
	    // null shows "00:00". The first value also makes the line visible.
	    viewModel.callDuration.observe(this, Observer { duration ->
		    tvConnectionStatus.visible()
		    tvConnectionStatus.text = DateUtils.formatElapsedTime(duration ?: 0L)
        })

	    viewModel.audioOutput.observe(this, Observer {
		    it?.let {
			    ibSpeakerphone?.isChecked = it == BaseAudioDevice.OutputMode.Handset
		    }
	    })

	    // Passes the reason with payloadCallId. For an outgoing call that id is null, so this end
	    // is dropped by onCallEnded.
	    viewModel.callEnded.observe(this, Observer {
		    it?.let {
			    onCallEnded(it, payloadCallId)
		    }
        })

	    // Replaces the current stream with one play of dialSoundId, the same sound the hang-up
	    // path plays.
	    viewModel.callAnswered.observe(this, Observer {
		    it?.let {
			    val id = soundManager.dialSoundId
			    soundManager.stopCallSound()
			    soundManager.callStreamId = soundManager.callSoundPool.play(id, 1f, 1f, 0, 0, 1f)
            }

        })

	    viewModel.callConnected.observe(this, MediaCallObserver2<Boolean>(1, this))
	    viewModel.videoCallState.observe(this, Observer {
		    it?.let { toggleVideo(it) }
        })

	    viewModel.audioMuteState.observe(this, Observer {
		    it?.let {
                ibMute?.isChecked = it
            }
        })

	    viewModel.streamDropped.observe(this, MediaCallObserver<Boolean>(0, this))

	    viewModel.callName.observe(this, Observer {
		    tvUserName.text = it
	    })

        // Both actions go to callEndReceiver. From API 33 the not-exported flag keeps broadcasts
        // from other apps out. destroyRtc unregisters it.
        val intentFilter = IntentFilter().apply {
            addAction("end_call")
            addAction("end_call_by_user")
        }

        if (Build.VERSION.SDK_INT >= 33) registerReceiver(callEndReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(callEndReceiver, intentFilter)
        // With both permissions already held, the call starts at once. Otherwise withPermissions
        // shows the rationale and gets startCallWithPermission and handleIntent as its two
        // callbacks.
        if (hasPermission(Manifest.permission.RECORD_AUDIO) && hasPermission(Manifest.permission.CAMERA)) {
            startCall()
        } else {
            withPermissions(
                    R.string.permission_call_rationale,
                    listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA),
                    { startCallWithPermission() },
                    { handleIntent() }
            )
        }
    }

    /**
     * Checks PermissionsHolder.requiredPermissions again. If any is missing, it asks the system
     * with request code 20, whose answer arrives in onRequestPermissionsResult.
     */
    private fun startCallWithPermission() {
        with(PermissionsHolder) {
            when {
                PermissionUtils.hasSelfPermissions(
                    this@MediaCallActivity,
                    *requiredPermissions
                ) -> startCall()
                else -> androidx.core.app.ActivityCompat.requestPermissions(
                    this@MediaCallActivity,
                    requiredPermissions,
                    20
                )
            }
        }
    }

    /**
     * For code 20, full consent starts the call. A denial with the rationale no longer offered, as
     * after "don't ask again", shows the settings alert.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 20) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startCall()
            } else {
                with(PermissionsHolder) {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this@MediaCallActivity, *requiredPermissions)) {
                        appSettingsAlert(R.string.permission_call_rationale_no_again) { }
                    }
                }
            }
        }

        // This check runs for every request code. An empty result, as for an interrupted request,
        // or any denial, ends the call through handleIntent.
        if (grantResults.isEmpty() || grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            handleIntent()
        }
    }

    /**
     * Lets the call show over the lock screen and wake the display. Before API 28 this uses window
     * flags, which also keep the screen on. From API 28 it uses the activity methods and asks to
     * dismiss the keyguard.
     */
    @SuppressLint("NewApi")
    override fun onAttachedToWindow() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        } else {
            setShowWhenLocked(true)
            setTurnScreenOn(true)

            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, object : KeyguardManager.KeyguardDismissCallback() {})
        }
    }

    /**
     * Joins an incoming call. The payload is required and its absence throws
     * IllegalStateException. The session is started with the apiKey and sessionId before
     * connecting with the token, and only a video payload supplies containers.
     */
    private fun joinSession() {
        setVideoLayout(false)
        releasePlayers()
        val payload = intent.extras?.get("payload") as? VoIpCallResponse
                ?: error("Arg payload is missing")

        val credentials = payload.opentok
        val videoContainers = if (payload.video) {
            VideoContainers(
                    flUserVideoCallContainer,
                    flMyVideoCallContainer
            )
        } else {
            null
        }
        viewModel.startSession(baseContext, credentials.apiKey, credentials.sessionId, videoContainers)
        viewModel.connect(credentials.token, payload.video)
        // From here on, hang-up reports End instead of Rejected (an outgoing call's flag is set
        // when the callee's stream arrives: CallState.Ready).
        isCallReady = true
    }

    /**
     * Marks the call as ending, stops the sound and CallService, and dims nine views to half
     * opacity. It finishes the activity 2000 ms later through a Handler on the calling thread's
     * looper, which is the main thread here.
     */
    private fun fadeOutAndFinish() {
        callEnding = true
        soundManager.stopCallSound()
        stopService(CallService.newIntent(this))
        listOf(
                tvUserName,
                tvStatus,
                tvConnectionStatus,
                ibMute,
                ibEndCall,
                ibSpeakerphone,
                ibCamera,
                maskableMyCameraPlaceholder,
                flMyVideoCallContainer
        ).forEach { viewRef -> viewRef.alpha = 0.5f }
        Handler().postDelayed({
            this@MediaCallActivity.finish()
        }, 2000)
    }

    /**
     * Always hides the accept/decline group and unchecks the camera toggle first. Video places
     * camera, end and mute in one spread chain and hides the speaker. Audio chains speaker, camera
     * and mute, with end stacked above camera.
     */
    fun setVideoLayout(canSwitchCamera: Boolean) {
        gAcceptDecline.gone()
        ibCamera.isChecked = false
        val constraintSet = ConstraintSet()
        if (isVideoCall) {
            constraintSet.clone(container)
            with(constraintSet) {
                // Each button's anchors are cleared before connecting, so no constraint from the
                // other arrangement is left behind.
                arrayOf(TOP, BOTTOM, START, END).forEach { clear(ibEndCall.id, it) }
                arrayOf(TOP, BOTTOM, START, END).forEach { clear(ibMute.id, it) }
                arrayOf(TOP, BOTTOM, START, END).forEach { clear(ibCamera.id, it) }
                arrayOf(TOP, BOTTOM, START, END).forEach { clear(ibSpeakerphone.id, it) }

                val margin = resources.getDimensionPixelSize(R.dimen.base_36dp)
                with(ibCamera) {
                    connect(id, START, PARENT_ID, START)
                    connect(id, END, ibEndCall.id, START)
                    connect(id, BOTTOM, PARENT_ID, BOTTOM)
                    setMargin(id, BOTTOM, margin)
                    setVisibility(id, View.VISIBLE)
                }
                with(ibEndCall) {
                    connect(id, START, ibCamera.id, END)
                    connect(id, END, ibMute.id, START)
                    connect(id, BOTTOM, PARENT_ID, BOTTOM)
                    setMargin(id, BOTTOM, margin)
                    setVisibility(id, View.VISIBLE)
                }
                with(ibMute) {
                    connect(id, START, ibEndCall.id, END)
                    connect(id, END, PARENT_ID, END)
                    connect(id, BOTTOM, PARENT_ID, BOTTOM)
                    setMargin(id, BOTTOM, margin)
                    setVisibility(id, View.VISIBLE)
                }
                setVisibility(ibSpeakerphone.id, View.GONE)
                createHorizontalChain(PARENT_ID, LEFT, PARENT_ID, RIGHT, intArrayOf(ibCamera.id, ibEndCall.id, ibMute.id), floatArrayOf(0f, 0f, 0f), CHAIN_SPREAD)
            }
            constraintSet.applyTo(container)
            maskableMyCameraPlaceholder.visible()
            flMyVideoCallContainer.visible()
            // Containers and Handset output are assigned only on the first pass. Switching to
            // audio clears videoInitialized, so returning to video assigns them again.
            if (!videoInitialized) {
                with(viewModel.mediaCallUseCase) {
                    containers = VideoContainers(
                            flUserVideoCallContainer,
                            flMyVideoCallContainer
                    )

                    outputMode = BaseAudioDevice.OutputMode.Handset
                }
            }
            videoInitialized = true
            // True enables publisher video and cycles the camera. False only shows the publisher
            // video, which is what every call in this class passes.
            if (canSwitchCamera) {
                viewModel.mediaCallUseCase.videoEnabled = true
                viewModel.mediaCallUseCase.publisher?.cycleCamera()
            } else {
                viewModel.mediaCallUseCase.showPublisherVideo()
            }
            // videoInitialized is always true at this point, so this only hides the camera-off
            // icon.
            updateLocalPlaceholder(videoInitialized)
        } else {
            videoInitialized = false
            viewModel.mediaCallUseCase.hidePublisherVideo()

            constraintSet.clone(container)
            with(constraintSet) {
                arrayOf(TOP, BOTTOM, START, END).forEach { clear(ibEndCall.id, it) }
                arrayOf(TOP, BOTTOM, START, END).forEach { clear(ibMute.id, it) }
                arrayOf(TOP, BOTTOM, START, END).forEach { clear(ibCamera.id, it) }
                arrayOf(TOP, BOTTOM, START, END).forEach { clear(ibSpeakerphone.id, it) }
                with(ibEndCall) {
                    connect(id, BOTTOM, ibCamera.id, TOP)
                    connect(id, START, ibCamera.id, START)
                    connect(id, END, ibCamera.id, END)
                    setMargin(id, BOTTOM, resources.getDimensionPixelSize(R.dimen.base_24dp))
                    setVisibility(id, View.VISIBLE)
                }
                with(ibSpeakerphone) {
                    connect(id, START, PARENT_ID, START)
                    connect(id, END, ibCamera.id, START)
                    connect(id, BOTTOM, PARENT_ID, BOTTOM)
                    setMargin(id, BOTTOM, resources.getDimensionPixelSize(R.dimen.base_36dp))
                    setVisibility(id, View.VISIBLE)
                }
                with(ibCamera) {
                    connect(id, START, ibSpeakerphone.id, END)
                    connect(id, END, ibMute.id, START)
                    connect(id, BOTTOM, PARENT_ID, BOTTOM)
                    setMargin(id, BOTTOM, resources.getDimensionPixelSize(R.dimen.base_36dp))
                    setVisibility(id, View.VISIBLE)
                }
                with(ibMute) {
                    connect(id, START, ibCamera.id, END)
                    connect(id, END, PARENT_ID, END)
                    connect(id, BOTTOM, PARENT_ID, BOTTOM)
                    setMargin(id, BOTTOM, resources.getDimensionPixelSize(R.dimen.base_36dp))
                    setVisibility(id, View.VISIBLE)
                }
                createHorizontalChain(PARENT_ID, LEFT, PARENT_ID, RIGHT, intArrayOf(ibSpeakerphone.id, ibCamera.id, ibMute.id), floatArrayOf(0f, 0f, 0f), CHAIN_SPREAD)
            }
            constraintSet.applyTo(container)
            // In the audio arrangement the camera toggle stays checked, the reverse of the
            // unchecked state set at the top.
            ibCamera.isChecked = true
            maskableMyCameraPlaceholder.gone()
            flMyVideoCallContainer.gone()
            ivMyVideoCameraOff.gone()
            ivUserVideoCameraOff.gone()
            ivMyCameraPlaceholder.gone()
        }
    }

    /**
     * Used before the call is connected. A given id reports Rejected for that id. A null id
     * reports Missed under sessionToken. The duration is sent in whole seconds, 0 when none is
     * known. The request is not awaited: the screen fades out right away.
     */
    fun endCall(callId: String?) {
        stopService(CallService.newIntent(this))
        releasePlayers()
        val status = if (callId != null) CallEndStatus.Rejected else CallEndStatus.Missed
        val duration = viewModel.callDuration.value
        viewModel.initMediaCallUseCase
                .endCall(status, callId ?: viewModel.sessionToken, duration?.toInt() ?: 0)
                .applySchedulers()
                .subscribeBy(onError = { Timber.e(it) })
                .addTo(viewModel.disposables)
        fadeOutAndFinish()
    }

    /**
     * With hide false, localVideoOff picks either the placeholder or the camera-off icon and hides
     * the other one. With hide true, only the icon is hidden and the placeholder stays as it was.
     */
    fun updateLocalPlaceholder(hide: Boolean) {
        if (hide.not()) {
            if (localVideoOff) {
                ivMyCameraPlaceholder.visible()
                ivMyVideoCameraOff.gone()
            } else {
                ivMyCameraPlaceholder.gone()
                ivMyVideoCameraOff.visible()
            }
        } else ivMyVideoCameraOff.gone()
    }

    /**
     * Acts only when both ids are present and equal. For example, payloadCallId "a" with callId
     * "b" does nothing. A null reason reports End through the view model. A given reason only
     * releases the players, and either way the screen fades out.
     */
    private fun onCallEnded(reason: String?, callId: String?) {
        if (!(payloadCallId != null && callId != null && callId == payloadCallId)) return
        viewModel.timerDisposable?.dispose()
        when (reason == null) {
            true -> viewModel.endCall(CallEndStatus.End, callId ?: "")
            false -> releasePlayers()
        }
        fadeOutAndFinish()
    }

    /**
     * Two cases change the layout. Turning video off before video was set up switches to audio.
     * Turning it on during an audio call switches to video. Turning video off after the video
     * layout is in place does nothing.
     */
    private fun toggleVideo(show: Boolean) {
        when {
            !videoInitialized && !show -> {
                isVideoCall = false
                setVideoLayout(false)
                Timber.d("---->> It's about to remove video")
            }
            show && !isVideoCall -> {
                isVideoCall = true
	            setVideoLayout(false)
		        Timber.d("---->> It's about to enable video")
            }
        }
    }

    /**
     * The reconnecting text is set only when enabling. The flag then goes to visible for the line
     * itself.
     */
    private fun setReconnecting(enabled: Boolean) {
        if (enabled) {
            tvSubStatus.setText(R.string.call_reconnecting)
        }
        tvSubStatus.visible(enabled)
    }

    /** Looks a view of this screen up by id. */
    fun findViewCached(id: Int): View? = findViewById(id)

    /**
     * Stops before releasing, then drops both references, so later calls from the other paths do
     * nothing.
     */
    private fun releasePlayers() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        vibrator?.cancel()
        vibrator = null
    }
}
