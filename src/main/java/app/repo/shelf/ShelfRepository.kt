package app.repo.shelf

import androidx.lifecycle.LiveData
import app.chat.model.CountryCode
import s2.b.b
import s2.b.o

interface ShelfRepository {
    /**
     * Exposed as LiveData, unlike observeShelf and saveShelf below.
     */
    fun observeShelves(): LiveData<List<CountryCode>>
    fun observeShelf(): o<CountryCode>
    fun saveShelf(shelf: CountryCode): b
}
