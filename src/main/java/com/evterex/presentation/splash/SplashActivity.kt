/*
 * Runs the launch checks and handles share intents. onCreate reads a push payload into the view
 * model's payloadLiveData, or, with no payload, either starts a profile flow for a logged-in user
 * or sets splashFlow to AuthState. It then runs a local root check: a rooted device gets a dialog
 * that closes the activity, and otherwise a connectivity check is passed to NetworkCheckMapper and
 * RootCheckHandler. handleIntent stores shared text, or a copy of a shared image, through
 * ImageUrlStore. Subscriptions made here go into two separate disposable sets, this activity's and
 * the view model's.
 */
package com.evterex.presentation.splash

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.google.gson.JsonParseException
import com.evterex.App
import com.evterex.R
import app.domain.entity.NotificationPayload
import app.prefs.ImageUrlStore
import app.splash.ChatIdEmptyHandler
import app.splash.ChatIdObserver
import app.splash.ErrorHandler
import app.splash.NavigationObserver
import app.splash.NetworkCheckMapper
import app.splash.NetworkProfileMapper
import app.splash.ProfileErrorHandler
import app.splash.RootCheckHandler
import app.splash.SafetyNetCheck
import app.splash.SplashState
import app.splash.SplashViewModel
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import app.util.rx.applySchedulers
import com.evterex.preferences.put

class SplashActivity : AppCompatActivity() {

    /**
     * Supplies the payload parser, the auth manager, both LiveData streams and its own disposable
     * set used below.
     */
    val viewModel: SplashViewModel by viewModel()
    /**
     * Shared text and image paths are written through this store's prefs.
     */
    val shareDataProvider: ImageUrlStore by inject()
    /**
     * Holds only the connectivity chain started after the root check, and is disposed in
     * onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(
            savedInstanceState
        )
        // Push launch path: the extra is removed after it is read, so later reads of this intent
        // no longer see it.
        if (intent.hasExtra("payload")) {
            val payload = intent.extras!!.get("payload") as? String
            intent.removeExtra("payload")
            val parser = viewModel.parsePayloadUseCase
            // A missing or non-String extra and malformed JSON all end as null, because Gson's
            // syntax errors are JsonParseException subclasses; for example the payload "{" yields
            // null.
            viewModel.payloadLiveData.value = if (payload != null) {
                try {
                    parser.gson.fromJson(payload, NotificationPayload::class.java)
                } catch (e: JsonParseException) {
                    null
                }
            } else {
                null
            }
            Timber.d(
                "--->> Request flow from push. Payload $payload"
            )
        } else {
            val model = viewModel
            // This chain is added to the view model's disposables, not the activity's, so
            // onDestroy here does not cancel it.
            if (model.authManager.isLoggedIn()) {
                ReactiveNetwork.checkInternetConnectivity()
                    .flatMap(NetworkProfileMapper(model))
                    .applySchedulers()
                    .subscribeBy(
                        onError = ProfileErrorHandler(model),
                        onSuccess = ChatIdEmptyHandler(model)
                    )
                    .addTo(model.disposables)
            } else {
                model.splashFlow.value = SplashState.AuthState
            }
        }
        // Root detection: test-keys build, Superuser.apk or a working "which su"
        var isRoot = false
        // The loop runs at most once and acts as a block that each positive check can break out of
        // early; the final break ends it when all three checks fail.
        while (true) {
            // Build.TAGS may be null, so it is checked before contains.
            if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
                isRoot = true
                break
            }
            try {
                if (File("/system/app/Superuser.apk").exists()) {
                    isRoot = true
                    break
                }
            } catch (e: Exception) { }
            try {
                val process = Runtime.getRuntime().exec("/system/xbin/which su")
                try {
                    // which prints a path only when su is on the PATH, so a non-null first line
                    // means su was located; the process is destroyed in finally whether or not it
                    // was found.
                    val found = process.inputStream.bufferedReader().use { it.readLine() } != null
                    if (found) {
                        isRoot = true
                        break
                    }
                } finally {
                    process.destroy()
                }
            } catch (e: Exception) {
            }
            break
        }
        // A rooted device gets only the dialog; the connectivity check and its handlers never run.
        if (isRoot) {
            this.showRootedDialog()
        } else {
            ReactiveNetwork.checkInternetConnectivity()
                .flatMap(NetworkCheckMapper(this))
                .applySchedulers()
                .subscribeBy(
                    onError = ErrorHandler(this),
                    onSuccess = RootCheckHandler(this)
                )
                .addTo(this.disposables)
        }
        // Share intents are handled on both the push path and the normal path.
        this.handleIntent(getIntent())
    }

    override fun onDestroy() {
        // Only the activity's own set is disposed; the login chain lives in the view model's set.
        this.disposables.dispose()
        super.onDestroy()
    }

    /**
     * A relaunch with a new intent handles any share, then jumps straight to Main or Auth,
     * skipping the root and network checks done in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.handleIntent(intent)
        if (viewModel.authManager.isLoggedIn()) {
            viewModel.splashFlow.value = SplashState.MainState
        } else {
            viewModel.splashFlow.value = SplashState.AuthState
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before finishing, so it closes the activity only once and does not
        // close the next launch.
        if ((this.getApplication() as App).exitRequested) {
            (this.getApplication() as App).exitRequested = false

            finish()
        }
    }

    /**
     * LiveData sends its latest value to a newly active observer, so states set in onCreate before
     * this registers are still delivered, bound to this activity's lifecycle.
     */
    fun observeState() {
        viewModel.splashFlow.observe(this, NavigationObserver(this))
        viewModel.payloadLiveData.observe(this, ChatIdObserver(this))
    }

    fun checkNetworkSingle(): Single<Boolean> = Single.create<Boolean>(SafetyNetCheck(this))

    fun handleIntent(intent: Intent?) {
        if (intent != null && Intent.ACTION_SEND == intent.action) {
            val type = intent.type
            if (type != null && type.startsWith("text/")) {
                val text = intent.getStringExtra(Intent.EXTRA_TEXT)
                shareDataProvider.prefs.put("text", text)
            } else if (type != null && type.startsWith("image/")) {
                val image = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                val provider = shareDataProvider

                // Only URIs outside this app's own provider or data directory are copied; others
                // are ignored.
                if (image != null && isExternalUri(image)) {
                    try {
                        val inputStream: InputStream? = this.contentResolver.openInputStream(image)
                        // The suffix has no dot, so the name looks like temp123gif, whatever the
                        // real image type; the MIME type is stored separately.
                        val tempFile = File.createTempFile("temp", "gif", this.cacheDir)
                        // A null stream throws here and ends in the catch below, which only logs
                        // the error.
                        inputStream!!.use {
                            FileOutputStream(tempFile).use { outputStream ->
                                val buf = ByteArray(2048)
                                var len: Int
                                // Copies in 2048-byte chunks until read returns -1 at end of
                                // stream.
                                while (true) {
                                    len = inputStream.read(buf)
                                    if (len > 0) {
                                        outputStream.write(buf, 0, len)
                                    } else {
                                        break
                                    }
                                }
                            }
                        }
                        // The MIME type is stored after the path, so if saveImage throws, no MIME
                        // type is saved.
                        provider.saveImage(tempFile.path)
                        shareDataProvider.prefs.put("image_MIME", type)
                    } catch (e: Exception) {
                        Timber.e(e, "Shared image could not be copied")
                    }
                }
            }
        }
    }

    /**
     * A content URI counts as external when its provider belongs to another package; an unknown
     * authority gives null, which also differs from packageName. Schemes other than content and
     * file return false.
     */
    private fun isExternalUri(uri: Uri): Boolean {
        return when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                val authority = uri.authority ?: return false
                packageManager.resolveContentProvider(authority, 0)?.packageName != packageName
            }
            ContentResolver.SCHEME_FILE -> {
                val path = uri.path ?: return false
                // Canonical paths resolve ".." and symlinks, and Kotlin's File.startsWith compares
                // whole path segments, so a sibling directory such as dataDir plus "x" does not
                // match.
                val dataDir = File(applicationInfo.dataDir).canonicalFile
                !File(path).canonicalFile.startsWith(dataDir)
            }
            else -> false
        }
    }

    fun showRootedDialog() {
        val title = this.getString(R.string.rooted_title)
        val text = this.getString(R.string.rooted_text)
        val confirm = this.getString(R.string.rooted_confirm)
        // Both the button and cancelling the dialog (back or an outside tap) finish the activity.
        val finish = { finish() }
        val positive = Pair(confirm, finish)
        AlertDialog.Builder(this, R.style.DialogWithStyledButtons)
            .setTitle(title).setMessage(text)
            .setPositiveButton(positive.first) { _, _ -> positive.second() }
            .setOnCancelListener { positive.second() }
            .create().show()
    }
}
