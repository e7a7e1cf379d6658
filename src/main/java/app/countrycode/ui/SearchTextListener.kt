/*
 * Sends each changed search text to the adapter's asynchronous filter.
 */
package app.countrycode.ui

class SearchTextListener(private val fragment: CountryCodeFragment) : Function1<String, Unit> {
    override fun invoke(it: String) {
        fragment.countryCodeAdapter.filter.filter(it)
    }
}
