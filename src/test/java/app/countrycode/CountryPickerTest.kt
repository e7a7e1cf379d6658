/*
 * Tests the country picker's parts without an activity. The test builds CountryRepositoryImpl over
 * the database from DbTestSupport and fills a bare CountryCodeAdapter by hand, first its full list
 * sorted with CountryNameComparator and then its filtered copy. It creates view holders against a
 * plain FrameLayout to read each row's letter. Filtering finishes on the main looper, which the
 * test idles until the adapter's count callback fires. The database is closed after each test.
 */
package app.countrycode

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.chat.model.CountryCode
import app.country.repository.CountryRepositoryImpl
import app.countrycode.ui.CountryCodeAdapter
import app.countrycode.ui.CountryNameComparator
import app.repo.shelf.ShelfRepository
import com.evterex.R
import com.evterex.data.DbTestSupport
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The country picker's data and list: assets/countries.json through the repository the picker's use
 * cases hold (ShelfRepository), name order with a letter on the first row of each group, the search
 * filter, and the stored selection the phone screen reads back (Turkey until one is picked).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountryPickerTest : DbTestSupport() {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = close()

    @Test
    fun listIsSortedFilteredAndTheSelectionIsStored() {
        val repository: ShelfRepository = CountryRepositoryImpl(context, db)
        val countries = repository.getCountries().value!!
        assertTrue(countries.size > 100)

        // -1 means the callback has not fired yet. The second lambda receives the row count after
        // filtering, which is 4 here.
        var shown = -1
        val adapter = CountryCodeAdapter({}, { shown = it })
        adapter.countries.addAll(countries.sortedWith(CountryNameComparator()))
        adapter.filteredCountries.addAll(adapter.countries)
        assertEquals("Afghanistan", adapter.filteredCountries[0].countryName)
        // Position 0 is "Afghanistan", so its letter is "A".
        assertEquals("A", adapter.getPopupText(0))

        val parent = FrameLayout(context)
        fun letterAt(position: Int): TextView {
            val holder = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(holder, position)
            return holder.itemView.findViewById(R.id.tvLetter)
        }
        // Only the first row of each letter group shows the letter. Row 1 is still in group A, so
        // its letter is INVISIBLE, which keeps its space and keeps the rows aligned.
        assertEquals(View.VISIBLE, letterAt(0).visibility)
        assertEquals(View.INVISIBLE, letterAt(1).visibility)

        // An Android Filter does its work off the main thread and publishes the result on it, so
        // the loop keeps idling the main looper for up to 5 seconds.
        adapter.filter.filter("ger")
        val deadline = System.currentTimeMillis() + 5000
        while (shown == -1 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // "ger" matches anywhere in a name and ignores case, which is why "Germany" with its
        // capital G is found next to Algeria, Niger and Nigeria.
        assertEquals(listOf("Algeria", "Germany", "Niger", "Nigeria"), adapter.filteredCountries.map { it.countryName })
        assertEquals(4, shown)

        // Nothing has been picked yet, so the default is TR.
        assertEquals("TR", repository.getDefaultCountry().subscribeOn(Schedulers.io()).blockingFirst().countryCode)
        val germany: CountryCode = adapter.filteredCountries[1]
        repository.saveCountry(germany).await()
        // Reading back returns the saved country, compared with CountryCode's equality.
        assertEquals(germany, repository.getDefaultCountry().subscribeOn(Schedulers.io()).blockingFirst())
    }
}
