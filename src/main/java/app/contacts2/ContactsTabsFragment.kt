/*
 * Shows two contact lists in swipeable tabs under one search field. onViewCreated builds the pager
 * adapter, links the tab strip to the pager and registers this fragment as the query listener.
 * Every change to the search text then goes to each page that implements Filterable. Views are
 * found through findCachedViewById, which keeps findViewById results in a map that is cleared when
 * the view is destroyed.
 */
package app.contacts2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Filterable
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.chat.newchat.UserContactsFragment
import app.sync.ViewIds
import app.ui.contacts.chat.ContactsListFragment
import app.ui.fragment.FragmentFactoryHolder
import app.ui.extensions.hideKeyboardOnScroll
import app.ui.subnav.SubnavFragment
import com.google.android.material.tabs.TabLayout
import com.evterex.R
import androidx.fragment.app.FragmentPagerAdapter

class ContactsTabsFragment : SubnavFragment(), SearchView.OnQueryTextListener {

    /**
     * Assigned in onViewCreated before the query listener is registered, so onQueryTextChange sees
     * it initialized.
     */
    lateinit var pagerAdapter: ContactsPagerAdapter

    // Views looked up once by id and kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * These accessors are usable only while the view exists: a null lookup fails the cast to a
     * non-null type.
     */
    private val vpTabs: ViewPager
        get() = findCachedViewById(ViewIds.vpTabs) as ViewPager

    private val tabLayout: TabLayout
        get() = findCachedViewById(ViewIds.tabLayout) as TabLayout

    private val searchView: SearchView
        get() = findCachedViewById(ViewIds.searchView) as SearchView

    private val tvEmptyText: TextView
        get() = findCachedViewById(ViewIds.tvEmptyText) as TextView

    /**
     * Clearing the map makes the next view creation look the views up again instead of returning
     * views from the destroyed layout.
     */
    override fun unbindViews() {
        viewCache?.clear()
    }

    override fun getLayoutId() = R.layout.fragment_contacts

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(query: String?): Boolean {
        // A null or empty query clears focus and hides the keyboard. Posting runs this after the
        // current text-change callback. Filtering below still runs with that query.
        if (query == null || query.isEmpty()) {
            searchView.post {
                searchView.clearFocus()
                hideKeyboard()
            }
        }
        // Every Filterable page gets the same query, null or empty included. Pages that are not
        // Filterable are skipped.
        val fragments = pagerAdapter.fragments
        for (fragment in fragments) {
            if (fragment is Filterable) {
                fragment.filter.filter(query)
            }
        }
        return true
    }

    /**
     * Creates the map lazily. On a miss it searches the current root view and stores the result,
     * even when that result is null. A stored null is searched again next time, because the null
     * check cannot tell it from a missing entry. Returns null when the fragment has no view.
     */
    fun findCachedViewById(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var found = cache[id]
        if (found == null) {
            val root = view ?: return null
            found = root.findViewById(id)
            cache[id] = found
        }
        return found
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so that views from the destroyed layout are not reused when the view is
        // created again.
        unbindViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pagerAdapter = ContactsPagerAdapter(childFragmentManager)

        // Keeps up to two pages on each side of the current one alive. With two pages, both stay
        // created, so both can receive filter calls.
        vpTabs.offscreenPageLimit = 2

        vpTabs.adapter = pagerAdapter
        // Tab titles come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(vpTabs)
        searchView.hideKeyboardOnScroll(tvEmptyText)
        searchView.setOnQueryTextListener(this)
    }

    class ContactsTabsFactory : FragmentFactoryHolder({ContactsTabsFragment()})

    inner class ContactsPagerAdapter(fm: FragmentManager)
        : FragmentPagerAdapter(fm) {

        // Indexed by position in getPageTitle, so this array needs at least as many entries as
        // there are fragments.
        val tabTitles: Array<String> = resources.getStringArray(R.array.contacts_screen_tab_titles)

        // This order sets the tab order: position 0 is ContactsListFragment and position 1 is
        // UserContactsFragment.
        val fragments = arrayOf<Fragment>(
                ContactsListFragment(),
                UserContactsFragment())

        override fun getItem(position: Int): Fragment = fragments[position]

        // The fragment manager can return an already restored fragment without calling getItem.
        // Storing it back keeps fragments, and so the search filtering, pointing at the instances
        // actually shown.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            fragments[position] = fragment
            return fragment
        }

        override fun getCount(): Int = fragments.size

        override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
    }
}
