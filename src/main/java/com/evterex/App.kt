/*
 * Sets up the process's libraries at launch and ties socket connection, contact sync and the
 * current chat and user ids to whether the app is in the foreground. onCreate starts Realm, crash
 * reporting, leak detection, logging, the downloader, Stetho and then Koin, and the injected
 * fields are first read only after Koin starts. Registering as a process lifecycle observer makes
 * connectSockets and syncContacts run on each start and disconnectSockets on each stop.
 * connectSockets waits for the first connectivity event, asks the update API for the latest build,
 * and connects only if verifyVersion finds no newer required release.
 */
package com.evterex

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.crashlytics.android.Crashlytics
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.facebook.stetho.Stetho
import app.prefs.CurrentIdsStore
import com.evterex.data.provider.contacts.ContactJobService
import app.api.user.response.UpdateResponse
import com.evterex.di.AppContextHolder
import com.evterex.di.DataModules
import com.evterex.di.DomainModules
import app.di.NavigationModules
import com.evterex.di.PresentationModules
import app.account.session.AuthManager
import app.domain.state.UpdateStateHolder
import app.contacts.usecase.ChatUsersUseCase
import app.connector.ConnectorHolder
import app.ui.util.CrashlyticsTree
import app.ui.util.NetworkMonitor
import app.util.hasPermission
import app.util.rx.applySchedulers
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher
import io.fabric.sdk.android.Fabric
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.realm.Realm
import io.realm.RealmConfiguration
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.libsodium.jni.NaCl
import timber.log.Timber
import java.util.concurrent.TimeUnit

class App : Application(), LifecycleObserver {
    /**
     * These fields are resolved lazily from Koin on first use, so none may be read before onCreate
     * calls startKoin.
     */
    private val socketConnection: ConnectorHolder by inject()
    private val currentChatDataProvider: CurrentIdsStore by inject()
    private val syncContactsUseCase: ChatUsersUseCase by inject()
    private val authManager: AuthManager by inject()
    private val appUpdateManager: UpdateStateHolder by inject()
    private val networkManager: NetworkMonitor by inject()

    /**
     * Holds the pending connectivity-then-update chain so disconnectSockets can dispose it, and a
     * check still running at stop then never connects.
     */
    private var connectionDisposable: Disposable? = null

    private var isInForeground = false

    /**
     * Assigned in onCreate, but the leak analyzer process returns before that, so reading it there
     * throws.
     */
    lateinit var refWatcher: RefWatcher

    /**
     * Set when AuthActivity or MainActivity is closed for good. SplashActivity stays under them
     * and finishes on its next resume, so the app exits instead of showing the splash again.
     */
    var exitRequested = false

    init {
        // Registering in the constructor puts the observer in place before onCreate, and the
        // process owner reports start and stop for the app as a whole rather than for one
        // activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun scheduleContactSync() {
        // Called from onCreate, and again from onContactsPermissionGranted once MainActivity gets
        // the permission.
        if (hasPermission(Manifest.permission.READ_CONTACTS).not()) {
            // Without the permission nothing is scheduled.
            return
        }

        val jobService: JobScheduler? =
            getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
        // The job id is fixed at 2, so a second call replaces the scheduled job instead of adding
        // another hourly one.
        jobService?.schedule(
            JobInfo.Builder(2, ComponentName(this, ContactJobService::class.java))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .setPeriodic(TimeUnit.MINUTES.toMillis(60))
                .build()
        )
    }

    /**
     * MainActivity calls this when the contacts permission is granted, so the contact job starts
     * without waiting for the next process start.
     */
    fun onContactsPermissionGranted() = scheduleContactSync()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun connectSockets() {
        fun connect() {
            socketConnection.connector.connect()
            Timber.d("---->> Connecting sockets")
        }

        // firstOrError turns the connectivity stream into a single value, so the update check runs
        // once per start; the value itself is ignored by flatMap, and a stream that ends empty
        // only reaches onError.
        connectionDisposable = networkManager.observeConnectivity(this).firstOrError()
            .flatMap {
                appUpdateManager.updateApi.checkUpdate()
            }
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { response ->
                    // Sockets are only connected when no newer release is required
                    if (!verifyVersion(response)) {
                        connect()
                    }
                }
            )

        Timber.i("---> App is in foreground")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun disconnectSockets() {
        socketConnection.connector.disconnect(true)
        // Disposing after the disconnect stops an update check still in flight from reconnecting
        // once the app is in the background.
        connectionDisposable?.dispose()

        clearCurrentIds()

        isInForeground = false
        Timber.i("---> App is in background")
    }

    override fun onCreate() {
        super.onCreate()
        // LeakCanary analyzes heaps in its own process, and returning here skips all setup, Koin
        // included, in that process.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return
        }
        NaCl.sodium()

        Realm.init(this)
        // A schema change deletes the stored database instead of migrating it.
        val config = RealmConfiguration.Builder()
            .name("myrealm.realm")
            .deleteRealmIfMigrationNeeded()
            .build()
        Realm.setDefaultConfiguration(config)

        Fabric.with(this, Crashlytics())

        refWatcher = LeakCanary.install(this)

        Timber.plant(CrashlyticsTree())

        PRDownloader.initialize(applicationContext, PRDownloaderConfig.newBuilder()
            .setReadTimeout(30000)
            .setConnectTimeout(30000)
            .setUserAgent("PRDownloader")
            .build())

        Stetho.initializeWithDefaults(this)

        val modules = listOf(
            AppContextHolder.module,
            DataModules.module,
            DomainModules.module,
            NavigationModules.appModule,
            PresentationModules.module
        )

        // Must run before clearCurrentIds below, which is the first read of an injected field in
        // onCreate.
        startKoin {
            androidContext(this@App)
            modules(modules)
        }

        scheduleContactSync()

        clearCurrentIds()
        EmojiCompat.init(BundledEmojiCompatConfig(this))

        if (BuildConfig.BUILD_TYPE == "debug" || BuildConfig.BUILD_TYPE == "qa") {
            if (BuildConfig.FLAVOR == "prod") {
            }
        }
    }

    private fun clearCurrentIds() {
        currentChatDataProvider.apply {
            chatId = null
            userId = null
        }
    }

    /**
     * The returned disposable is not kept, which is why the result warning is suppressed, and
     * failures are only logged.
     */
    @SuppressLint("CheckResult")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun syncContacts() {
        if (authManager.isLoggedIn()) {
            syncContactsUseCase.repository.syncContacts()
                .applySchedulers()
                .subscribeBy(
                    onError = { Timber.e(it) }
                )
        }
    }

    /**
     * Only release builds can require an update. For example, a response of "1.6" compares part by
     * part as newer than 1.5, so this returns true and sockets stay disconnected. A value that
     * fails to parse returns false, so sockets still connect.
     */
    fun verifyVersion(response: UpdateResponse): Boolean {
        var needsUpdate = false
        try {
            val currentVersion = "1.5"
            // A null build version throws here and is caught below, leaving needsUpdate false.
            val newVersion = response.androidBuildVer!!
            val buildType = BuildConfig.BUILD_TYPE
            if (buildType == "release" && compareVersions(newVersion, currentVersion) > 0) {
                needsUpdate = true
            }
        } catch (exc: Exception) {
            Timber.e("failed to parse response")
        }
        return needsUpdate
    }

    private fun compareVersions(a: String, b: String): Int {
        // Each dot-separated part must be a plain integer; a part such as "6b" throws, and
        // verifyVersion catches it.
        val x = a.trim().split(".").map { it.toInt() }
        val y = b.trim().split(".").map { it.toInt() }
        // Missing parts count as 0 and parts compare as numbers: "1.5.0" against "1.5" gives 0 at
        // every index and returns 0, while "1.10" against "1.5" gives 10 − 5 = 5 at index 1, so it
        // counts as newer.
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d
        }
        return 0
    }

    companion object
}
