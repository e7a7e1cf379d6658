/*
 * Handles call notifications as an Android service whose behaviour is chosen by the extras of each
 * start intent. onCreate registers a ringing channel and an end-call channel on Android O and
 * later. onStartCommand acts on the first matching case: a stop request; an incoming-call payload,
 * whose caller name is looked up before going foreground; a connected call, which gets an end-call
 * action; or a decline from the notification, which reports the call as rejected and then stops
 * the service. The companion builds the incoming-call notification, whose decline button starts
 * this service again, and exposes intents and a running flag to other code.
 */
package com.evterex.presentation.mediacall

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.evterex.R
import app.chat.payload.VoIpCallResponse
import app.voip.model.CallEndStatus
import app.contacts.usecase.GetContactsUseCase
import app.voip.video.VoIpCallRepository
import app.mediacall.ErrorLogHandler
import app.mediacall.ForegroundNotificationHandler
import app.mediacall.ForegroundStarter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import timber.log.Timber
import app.util.rx.applySchedulers

class CallService : Service() {

    /**
     * Both are resolved lazily through Koin on first use.
     */
    private val initMediaCallUseCase by inject<VoIpCallRepository>()
    private val getContactsUseCase by inject<GetContactsUseCase>()

    /**
     * Holds the contact lookup and endCall subscriptions; onDestroy clears it so pending work is
     * disposed along with the service.
     */
    private val disposables = CompositeDisposable()
    /**
     * Overwritten by every start command, possibly with null, so it reflects only the latest
     * intent.
     */
    private var callId: String? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        // Notification channels exist only from API 26. Both channels are high importance. The
        // call channel plays the default ringtone with notification usage. Its vibration pattern
        // is alternating off/on durations in milliseconds, starting with the wait before the first
        // buzz.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build()

            val callChannel = NotificationChannel("callChannelId", "Call Channel", NotificationManager.IMPORTANCE_HIGH)
            callChannel.description = "The channel for the calls"
            callChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), audioAttributes)
            callChannel.enableLights(true)
            callChannel.enableVibration(true)
            callChannel.lightColor = Color.GREEN
            callChannel.vibrationPattern = longArrayOf(100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L)
            callChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            val endCallChannel = NotificationChannel("endCallChannelId", "End Calls Channel", NotificationManager.IMPORTANCE_HIGH)
            endCallChannel.description = "The channel for the end calls notifications"

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannels(arrayListOf(callChannel, endCallChannel))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
        disposables.clear()
        Timber.d("---> isRunning $isRunning")
    }

    /**
     * Branches are exclusive and checked in order, so a stop request wins over any payload or
     * other flag in the same intent.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        isRunning = true
        Timber.d("---> isRunning $isRunning")

        val payload = intent.let { intent.getParcelableExtra<VoIpCallResponse>("payload") }
        // An explicit EXTRA_CALL_ID takes precedence over the payload's callId.
        callId = intent.getStringExtra("EXTRA_CALL_ID") ?: payload?.callId

        if (intent.getBooleanExtra("extraIsStop", false)) {
            stopForeground(true)
            stopSelf()
        } else if (payload != null) {
            // first() throws when participants is empty.
            val internalUserId = payload.participants.first()
            // The lookup is a Maybe. A found name goes to ForegroundNotificationHandler, an empty
            // result goes to ForegroundStarter, and an error is handed to ErrorLogHandler before
            // ForegroundStarter runs, so the service still goes foreground without a name.
            getContactsUseCase.repository.getContactName(internalUserId)
                .applySchedulers()
                .subscribeBy(
                    onSuccess = ForegroundNotificationHandler(this, payload),
                    onComplete = ForegroundStarter(this, payload),
                    onError = {
                        ErrorLogHandler(it)
                        ForegroundStarter(this, payload).invoke()
                    }
                )
                .addTo(disposables)
        } else if (intent.getBooleanExtra("extraIsConnected", false)) {
            // Tapping the end-call action sends the end_call_by_user broadcast.
            // FLAG_UPDATE_CURRENT reuses request code 22 across repeated connected commands.
            val pendingIntent = PendingIntent.getBroadcast(this, 22, Intent("end_call_by_user"), PendingIntent.FLAG_UPDATE_CURRENT)
            val builder = NotificationCompat.Builder(this, "endCallChannelId")
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(Notification.CATEGORY_CALL)
                .addAction(R.drawable.ic_decline_call, getString(R.string.end_call), pendingIntent)
                .setAutoCancel(true)

            // The fixed id 1231 means a repeated connected command replaces the same notification
            // instead of adding another.
            startForeground(1231, builder.build())
        } else if (intent.getBooleanExtra("EXTRA_IS_PUSH_DECLINE", false) && callId != null) {
            // The callId null check in the condition guarantees the value for !!. doAfterTerminate
            // stops the service after either success or error.
            initMediaCallUseCase.endCall(CallEndStatus.Rejected, callId!!, 0)
                .applySchedulers()
                .doAfterTerminate { stopService() }
                .subscribeBy(onError = ErrorLogHandler)
                .addTo(disposables)
        }

        // The system will not recreate the service after killing it.
        return START_NOT_STICKY
    }

    private fun stopService() {
        stopForeground(true)
        stopSelf()
    }

    companion object {

        /**
         * Process-wide flag, set true on every start command and false in onDestroy. It resets to
         * false if the process dies.
         */
        var isRunning = false

        /**
         * The content intent is an empty Intent with request code 0. Decline and accept use
         * distinct request codes (666, 111) so their PendingIntents do not overwrite each other.
         * FLAG_ONE_SHOT lets each fire only once.
         */
        fun buildIncomingCallNotification(context: CallService, payload: VoIpCallResponse, displayName: String?): Notification {
            val content = PendingIntent.getActivity(context, 0, Intent(), 0)
            val notifLayoutView = RemoteViews(context.packageName, R.layout.notification_call_view)

            val pushDeclineIntent = Intent(context, CallService::class.java)
                .apply {
                    putExtra("EXTRA_IS_PUSH_DECLINE", true)
                    putExtra("EXTRA_CALL_ID", payload.callId)
                }
            val pushDeclinePendingIntent = PendingIntent.getService(
                context, 666, pushDeclineIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_ONE_SHOT
            )
            notifLayoutView.setOnClickPendingIntent(R.id.declineBtn, pushDeclinePendingIntent)

            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is launched from outside any
            // activity context.
            val fullScreenIntent = Intent(context, MediaCallActivity::class.java)
                .putExtra("payload", payload)
                .putExtra("is_outgoing", false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            val fullPendingIntent = PendingIntent.getActivity(
                context, 111, fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_ONE_SHOT
            )

            notifLayoutView.setOnClickPendingIntent(R.id.acceptBtn, fullPendingIntent)

            // A null displayName becomes an empty string in the formatted label.
            val labelText = context.getString(R.string.notification_label_incomingCall, displayName ?: "")
            notifLayoutView.setTextViewText(R.id.labelTv, labelText)

            val builder = NotificationCompat.Builder(context, "callChannelId")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setCustomContentView(notifLayoutView)
                .setCustomBigContentView(notifLayoutView)
                .setAutoCancel(false)
                .setOngoing(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(content)
                .setFullScreenIntent(null, true)

            // Ongoing and not auto-cancelled, the notification stays until cancelled.
            // FLAG_INSISTENT repeats its sound until then or until the notification shade is
            // opened.
            return builder.build().apply { flags = flags or Notification.FLAG_INSISTENT }
        }

        /**
         * Selects the connected branch, which posts the end-call notification.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, CallService::class.java).apply { putExtra("extraIsConnected", true) }
        }

        fun stopService(service: CallService) = service.stopService()

        /**
         * Selects the stop branch, which takes precedence over every other extra.
         */
        fun createStopIntent(context: Context): Intent {
            return Intent(context, CallService::class.java).apply { putExtra("extraIsStop", true) }
        }
    }
}
