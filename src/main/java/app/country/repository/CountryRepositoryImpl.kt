/*
 * Provides country data from two sources: a bundled countries.json asset parsed into CountryCode
 * objects, and the country row kept in the database. saveCountry writes a chosen country when its
 * Completable runs. getDefaultCountry first inserts built-in defaults from string resources if no
 * row exists, then observes the stored row so that later saves reach subscribers. The file-private
 * extension at the end turns the row back into a CountryCode.
 */
package app.country.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.model.CountryCode
import app.data.model.CountryDbEntity
import app.repo.shelf.ShelfRepository
import com.evterex.R
import com.evterex.data.db.AppDatabase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONException
import java.io.IOException
import java.nio.charset.Charset

class CountryRepositoryImpl(private val context:Context,private val database: AppDatabase):CountryRepository, ShelfRepository {
    override fun saveCountry(countryCode: CountryCode): Completable {
        // fromCallable defers the insert until subscription, so nothing is written unless the
        // caller subscribes.
        return Completable.fromCallable {
            database.countryDao().insert(
                CountryDbEntity(
                    countryCode = countryCode.countryDialCode,
                    countryName = countryCode.countryName,
                    uniCode = countryCode.countryCode,
                    codeFlag = countryCode.countryFlag
                )
            )
        }
    }

    // Stores the default country on first use, then observes the stored country
    override fun getDefaultCountry(): Observable<CountryCode> {
       // flatMapObservable drops this Single's value; the Single runs only to make sure a row
       // exists before observeCountry is subscribed.
       return Single.fromCallable {
            (database.countryDao().getCountry() ?: context.run {
                val defaultCountry = CountryDbEntity(
                    countryCode = getString(R.string.default_country_code),
                    countryName = getString(R.string.default_country_name),
                    uniCode = "TR",
                    codeFlag = getString(R.string.default_country_flag)
                )
                database.countryDao().insert(defaultCountry)
                defaultCountry
            }).toCountryDomainEntity()
        }.flatMapObservable { database.countryDao().observeCountry() }
           .map { it.toCountryDomainEntity() }
    }

    private fun readCountriesJson(): String {
        var json: String
        try {
            val `is` = context.getAssets().open("countries.json")
            val size = `is`.available()
            val buffer = ByteArray(size)
             `is`.read(buffer)
             `is`.close()
             json = String(buffer, Charset.forName("UTF-8"))
        } catch (ex: IOException) {
            ex.printStackTrace()
           // On an IOException the method returns an empty string instead of throwing.
           json = ""
        }
        return json
    }
    override fun getCountries(): LiveData<List<CountryCode>> {
        val list = MutableLiveData<List<CountryCode>>()
        val countries = try {
        // A missing key makes getString throw JSONException, which discards the whole list rather
        // than just that entry.
        val jo = JSONArray(readCountriesJson())
        val countryList = ArrayList<CountryCode>()
         for ( i in 0 until jo.length()) {
            val item = jo.getJSONObject(i)
            val dialCode = item.getString("dial_code")
            val name = item.getString("name")
            val flag = item.getString("emoji")
            val code = item.getString("code")
             countryList.add(CountryCode(dialCode, name,flag,code))
        }
       countryList
    } catch (ex: JSONException) {
        ex.printStackTrace()
        listOf<CountryCode>()
    }
        // setValue is used here, so this must be called on the main thread; the list is parsed
        // synchronously before the method returns.
        list.value = countries
        return list
    }
}

/**
 * The stored country as the picker shows it: dial code, name, flag, ISO code.
 */
private fun CountryDbEntity.toCountryDomainEntity() = CountryCode(countryCode, countryName, codeFlag, uniCode)
