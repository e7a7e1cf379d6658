/*
 * Declares country operations: the bundled country list as LiveData, a deferred save, and a stream
 * of the stored country.
 */
package app.country.repository

import androidx.lifecycle.LiveData
import app.chat.model.CountryCode
import io.reactivex.Completable
import io.reactivex.Observable

interface CountryRepository {
    fun getCountries(): LiveData<List<CountryCode>>
    fun saveCountry(countryCode: CountryCode): Completable
    fun getDefaultCountry(): Observable<CountryCode>
}
