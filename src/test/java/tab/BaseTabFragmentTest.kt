package tab

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ui.subnav.RouterCache
import app.ui.fragment.FragmentFactoryHolder
import app.ui.subnav.router.BackHandler
import com.evterex.R
import org.junit.After
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The main screen's tab container: each tab opens its first screen in its own container on its own
 * router, a tab built again (recreation) gets the same router back, and back goes to the tab's
 * current screen first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseTabFragmentTest {

    class FirstPage : Fragment(), BackHandler {
        override fun canGoBack() = true
    }

    class ChatsTab : BaseTabFragment(FragmentFactoryHolder { FirstPage() }, Tab.CHAT)
    class ContactsTab : BaseTabFragment(FragmentFactoryHolder { Fragment() }, Tab.CONTACTS)

    @Before
    fun setUp() {
        // The one RouterCache the app's navigation module holds (app.di.NavigationModules).
        startKoin { modules(module { single { RouterCache() } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun eachTabKeepsItsOwnNavigationAndHandsBackToItsScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val chats = ChatsTab()
        val contacts = ContactsTab()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, chats, Tab.CHAT.name)
            .add(android.R.id.content, contacts, Tab.CONTACTS.name)
            .hide(contacts)
            .commitNow()
        activity.supportFragmentManager.executePendingTransactions()
        chats.childFragmentManager.executePendingTransactions()

        assertTrue(chats.childFragmentManager.findFragmentById(R.id.ftc_container) is FirstPage)
        assertNotSame(chats.router, contacts.router)
        assertSame(chats.router, ChatsTab().router)
        assertTrue(chats.canGoBack())
        assertTrue(!contacts.canGoBack())
    }
}
