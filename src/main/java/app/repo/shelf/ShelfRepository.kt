package app.repo.shelf

import androidx.lifecycle.LiveData
import app.chat.model.CountryCode
import io.reactivex.Completable
import io.reactivex.Observable

interface ShelfRepository {
    /**
     * Exposed as LiveData, unlike observeShelf and saveShelf below.
     */
    fun observeShelves(): LiveData<List<CountryCode>>
    fun observeShelf(): Observable<CountryCode>
    fun saveShelf(shelf: CountryCode): Completable
}
