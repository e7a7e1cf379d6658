/*
 * Handles Firebase push traffic. A refreshed token is saved and then registered. Each message with
 * data gets the high-importance channel ensured, has call signals acted on by starting or stopping
 * CallService, and is then passed to NotificationDispatcher. Token work runs as an Rx chain kept
 * in a CompositeDisposable, which onDestroy disposes. Any exception while handling a message is
 * printed and the message is dropped.
 */
package com.evterex.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import app.chat.payload.VoIpCallResponse
import app.notification.NotificationDispatcher
import app.voip.model.VoIpEndCallPayload
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import app.prefs.CurrentIdsStore
import app.chat.router.WebSocketService as WSConnection
import app.account.session.AuthManager
import app.account.session.ContactsSyncState as DataLoadManager
import app.auth.push.AuthRepository as SendPushTokenUseCase
import com.evterex.presentation.mediacall.CallService
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class NotificationCenterService : FirebaseMessagingService(),
    KoinComponent {

    private val gson: Gson by inject()
    private val chatDataProvider: CurrentIdsStore by inject()
    private val authManager: AuthManager by inject()
    // Declared for injection but not used by this service
    private val dataLoadManager: DataLoadManager by inject()
    private val wsConnection: WSConnection by inject()
    private val prefs: SharedPreferences by inject()
    private val sendPushTokenUseCase: SendPushTokenUseCase by inject()
    private val compositeDisposable = CompositeDisposable()

    override fun onNewToken(token: String) {
        Timber.d("onNewToken")

        // The token is written to preferences first, and Completable.defer builds the registration
        // call only after that write completes. A failure in either step is only logged.
        compositeDisposable.add(
            Completable.fromAction{
                prefs.edit().putString("push-token", token).apply()
            }
            .andThen(Completable.defer { sendPushTokenUseCase.registerPushToken() })
            .toObservable<Unit>()
            .subscribe(
                {  },
                {
                    Timber.e(it)
                }
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Messages that carry only a notification part and no data map are ignored here entirely.
        if (remoteMessage.data.isEmpty()) {
            return
        }

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The dispatcher is given the chat id that is current when the message arrives.
        val notificationDispatcher =
            NotificationDispatcher(
                this,
                notificationManager,
                chatDataProvider.getCurrentChatId()
            )

        // This runs on every message from Android O on. Creating a channel whose id already exists
        // does not reset the importance or other settings the system already holds for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = "Laff"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel("laff_channel_id", name, importance)

            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            mChannel.enableVibration(true)
            mChannel.enableLights(true)

            (getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.let {
                it.createNotificationChannel(mChannel)
            }
        }

        try {
            // A missing type throws into the catch below, so neither call handling nor dispatch
            // happens.
            val type = remoteMessage.data["type"] ?: throw IllegalStateException()
            // Call side effects run before dispatch, so they have already happened even if
            // dispatch then throws.
            handleMessageType(type, remoteMessage.data)

            notificationDispatcher.handleNotification(
                type,
                remoteMessage.notification,
                remoteMessage.data
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun handleMessageType(messageType: String, messageData: Map<String, String>) {
        // Any other type does nothing here and goes straight to dispatch.
        when (messageType) {
            "end_call" -> {
                // A missing or unparseable payload returns without broadcasting or stopping the
                // service, but dispatch still runs afterwards.
                val payloadString = messageData["payload"] ?: return
                val payload =
                    gson.fromJson(payloadString, VoIpEndCallPayload::class.java) ?: return
                // setPackage limits delivery of this broadcast to receivers in this app.
                val intent = Intent("end_call")
                    .setPackage(packageName)
                    .putExtra("end_call_reason", payload.reason)
                    .putExtra("call_id", payload.callId)
                    .putExtra("token", authManager.getAccessToken())

                sendBroadcast(intent)
                stopService(Intent(this@NotificationCenterService, CallService::class.java))
            }
            "call" -> {
                val payloadString = messageData["payload"]

                val payload = payloadString?.let {
                    gson.fromJson(payloadString, VoIpCallResponse::class.java)
                }

                val intent = Intent(this, CallService::class.java)
                // If payload is absent, the !! throws, the outer catch prints it, and neither
                // CallService nor the dispatcher runs.
                intent.putExtra("payload", payload!!)
                startService(intent)
            }
        }
    }
}
