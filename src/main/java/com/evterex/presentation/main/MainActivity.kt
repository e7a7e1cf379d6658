/*
 * Hosts three tab screens (contacts, chats, profile) under a bottom bar, switching between them by
 * hiding and showing fragments tagged with the tab's name inside R.id.ab_container. onCreate
 * builds the bar, creates every tab fragment on first launch, and connects view model LiveData and
 * Rx streams to observer classes. The contacts permission result and each resume can both trigger
 * viewModel.syncContacts. ON_DESTROY releases the token refresher, socket connector and sound
 * pools, and back presses go first to the global container, then to the visible tab, before the
 * activity finishes.
 */
package com.evterex.presentation.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.account.session.PermissionRequester
import app.sync.work.WorkInfoObserver
import app.prefs.SoundPlayer
import app.ui.base.NavigationActivity
import app.ui.subnav.router.BackHandler
import app.ui.main.ActivityCloseObserver
import app.ui.main.BottomBarObserver
import app.ui.main.ContactsPermissionTask
import app.ui.main.ContactsPermissions
import app.ui.main.ErrorLogger
import app.ui.main.MainViewModel
import app.ui.main.ConnectionRestoredListener
import app.ui.main.SnackbarObserver
import app.account.profile.ProfileScreen
import app.chat.handlers.ConnectivityChatFragment
import app.contacts2.ContactsScreenFragment
import tab.Tab
import presentation.tabs.TabParams
import presentation.tabs.TabView
import com.evterex.App
import com.evterex.R
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_bottom_navigation.bottomBar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionUtils
import app.util.rx.applySchedulers

class MainActivity : NavigationActivity(R.id.ab_global_container), LifecycleObserver {
  /**
   * Delay before ContactsPermissionTask runs after onCreate.
   */
  private val delayMillis = 1000L
  internal val permissionRequestId = "MAIN_ACTIVITY_PERMISSION_ID"
  internal val viewModel by viewModel<MainViewModel>()
  private val soundManager by inject<SoundPlayer>()
  internal val permissionManager by inject<PermissionRequester>()

  class Navigator : ru.terrakok.cicerone.android.support.SupportAppScreen() {
    override fun getActivityIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
  }

  /**
   * Registering in init, before any lifecycle event, ensures destroyTokenRefresher receives
   * ON_DESTROY.
   */
  init {
    lifecycle.addObserver(this)
  }
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // These flags let the layout extend behind the status bar while keeping its insets stable.
    window.decorView.systemUiVisibility =
      View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    setContentView(R.layout.activity_bottom_navigation)

    val bar = bottomBar
    val tabs = arrayOf(
      TabParams(R.drawable.ic_contacts, R.drawable.ic_contacts_selected, R.string.menu_contacts) {
        showTab(Tab.CONTACTS)
      },
      TabParams(R.drawable.ic_chats, R.drawable.ic_chats_selected, R.string.menu_chats) {
        showTab(Tab.CHAT)
      },
      TabParams(R.drawable.ic_settings, R.drawable.ic_settings_selected, R.string.menu_settings) {
        showTab(Tab.PROFILE)
      }
    )
    // Each TabView gets its array index as position, so selectTab(1) below highlights chats, the
    // second entry.
    tabs.forEachIndexed { position, tab ->
      val tabView = TabView(bar.context)
      tabView.position = position
      tabView.setTab(tab)
      bar.addView(tabView)
    }
    bar.selectTab(1)

    // Stored in the companion, so the metrics are measured only by the first instance in the
    // process and reused by later ones.
    if (displayMetrics == null) {
      val displayMetrics = DisplayMetrics()
      windowManager.defaultDisplay.getMetrics(displayMetrics)
      MainActivity.displayMetrics = displayMetrics
    }

    // On first creation each tab is added once; each showTab call hides the tab added before it,
    // and the final CHAT call hides profile and shows chats. After recreation the fragment manager
    // restores these fragments, so adding them again would duplicate them.
    if (savedInstanceState == null) {
      Tab.values().forEach { tab ->
        showTab(tab)
      }
      showTab(Tab.CHAT)
    }

    // Posting on the content root's first child runs the task after one second, once the view is
    // attached.
    val rootView = findViewById<View>(android.R.id.content) as? ViewGroup
    rootView?.getChildAt(0)
        ?.postDelayed(ContactsPermissionTask(this), delayMillis)

    viewModel.snackBarMessage.observe(this, SnackbarObserver(this))
    MainViewModel.connectionState.observe(this, BottomBarObserver(this))

    val model = viewModel
    // The subscription is collected in the view model's disposables rather than in an
    // activity-scoped container.
    model.appUpdateManager.state.applySchedulers()
        .subscribeBy(onError = ErrorLogger, onNext = ConnectionRestoredListener(model))
        .addTo(model.disposables)

    val uploadFilesManager = viewModel.uploadFilesManager
    uploadFilesManager.workManager.getWorkInfosByTagLiveData("UNIQUE_FILE_UPLOAD_FILES_WORKER")
        .observe(this, WorkInfoObserver(uploadFilesManager))

    viewModel.noInternetEvent.observe(this, ActivityCloseObserver(this))
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    // 19 is the request code of the contacts permission request
    if (requestCode == 19) {
      // A denial with no rationale to show means Android will no longer prompt, so the permission
      // is recorded as already asked.
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        resetSession()
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *ContactsPermissions.CONTACTS_PERMISSIONS)) {
        permissionManager.markAsked(Manifest.permission.READ_CONTACTS)
      }
    }
  }

  override fun onResume() {
    super.onResume()

    // Runs on every resume; the block syncs contacts.
    permissionManager.runIfGrantedOnce(
        this, Manifest.permission.READ_CONTACTS, permissionRequestId
    ) {
      viewModel.syncContacts()
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun destroyTokenRefresher() {
    val model = viewModel
    model.tokenRefresher.refreshDisposable?.dispose()
    model.wsConnectionUseCase.connector.destroy()
    val sounds = soundManager
    sounds.callSoundPool.release()
    sounds.soundPool?.release()
    sounds.soundPool = null
  }

  /**
   * A fragment in the global container takes back presses first. Otherwise the visible tab can
   * handle them through BackHandler; if it can't go back, the app is flagged as exiting and the
   * activity finishes.
   */
  override fun onBackPressed() {
    if (supportFragmentManager.findFragmentById(R.id.ab_global_container) != null) {
      super.onBackPressed()
    } else {
      val currentFragment = supportFragmentManager.fragments.firstOrNull { it.isVisible }
      if (currentFragment !is BackHandler || !currentFragment.canGoBack()) {
        (application as App).exitRequested = true
        finish()
      }
    }
  }

  private fun showTab(tab: Tab) {
    val fm = supportFragmentManager
    val currentFragment = fm.fragments.firstOrNull { it.isVisible }
    val removingTabs = Tab.values()
      .filter { it != tab }
      .map { fm.findFragmentByTag(it.name) }
    val newFragment = fm.findFragmentByTag(tab.name)

    // Nothing to do when the requested tab is already the visible fragment.
    if (currentFragment != null && newFragment != null && currentFragment == newFragment) {
      return
    }

    with(fm.beginTransaction()) {
      // A newly added fragment is visible by default, so it needs no show call.
      if (newFragment == null) {
        run {
          add(R.id.ab_container, tab.getFragmentNewInstance(), tab.name)
        }
      }
      currentFragment?.let { fragment -> hide(fragment) }
      // Hiding every other tab's fragment leaves only the requested one visible.
      removingTabs.filterNotNull()
          .forEach { fragment -> hide(fragment) }
      newFragment?.let { fragment -> show(fragment) }
      // commitNow applies the transaction synchronously, so the next showTab call in onCreate's
      // loop finds this fragment by its tag.
      commitNow()
    }
  }

  /**
   * As an expression, this when must cover every Tab constant, so a new tab needs a branch here
   * before the code compiles.
   */
  private fun Tab.getFragmentNewInstance() =
    when (this) {
      Tab.CONTACTS -> ContactsScreenFragment()
      Tab.CHAT -> ConnectivityChatFragment()
      Tab.PROFILE -> ProfileScreen()
    }

  /**
   * Notifies the App that the contacts permission was granted, then syncs contacts.
   */
  internal fun resetSession() {
    (application as App).onContactsPermissionGranted()
    viewModel.syncContacts()
  }

  companion object {
    /**
     * Shared across the process and set by the first onCreate.
     */
    var displayMetrics: DisplayMetrics? = null

    /** Shows [tab]'s screen, as a tap on its bottom bar item does. */
    @JvmStatic
    fun openTab(activity: MainActivity, tab: Tab) = activity.showTab(tab)
  }
}
