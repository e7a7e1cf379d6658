/*
 * Serializes any object to JSON with Gson and passes the string to a StringCallback when
 * subscribed.
 */
package app.send

import app.chat.router.StringCallback
import com.google.gson.Gson
import io.reactivex.Completable

open class BaseSender(val sender: StringCallback, val gson: Gson) {

    /**
     * Completable.fromAction defers the work, so nothing is serialized or sent until subscription,
     * and each subscription sends again; an exception from Gson or the callback surfaces as
     * onError.
     */
    fun <T> send(obj: T): Completable = Completable.fromAction {
        val json = gson.toJson(obj)
        sender.onValue(json)
    }

}
