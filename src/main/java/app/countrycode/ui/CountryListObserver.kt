/*
 * On each new list, hides the keyboard, sorts the countries by name and replaces both adapter
 * lists, which drops any active filter until the query text changes.
 */
package app.countrycode.ui

import androidx.lifecycle.Observer
import app.chat.model.CountryCode

class CountryListObserver(private val fragment: CountryCodeFragment) : Observer<List<CountryCode>> {
    override fun onChanged(countries: List<CountryCode>) {
        fragment.hideKeyboard()
        fragment.countryCodeAdapter.run {
            this.countries.clear()
            this.filteredCountries.clear()
            this.countries.addAll(countries.sortedWith(CountryNameComparator()))
            this.filteredCountries.addAll(this.countries)
            notifyDataSetChanged()
        }
    }
}
