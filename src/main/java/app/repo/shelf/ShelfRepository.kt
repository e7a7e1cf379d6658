package app.repo.shelf

import androidx.lifecycle.LiveData
import app.chat.model.CountryCode
import io.reactivex.Completable
import io.reactivex.Observable

interface ShelfRepository {
    /**
     * Exposed as LiveData, unlike getDefaultCountry and saveCountry below.
     */
    fun getCountries(): LiveData<List<CountryCode>>
    fun getDefaultCountry(): Observable<CountryCode>
    fun saveCountry(countryCode: CountryCode): Completable
}
