/*
 * Takes a refresh's stream of integer and LoadProgress pairs.
 */
package app.ui.base.list

import app.chat.upload.LoadProgress
import io.reactivex.Observable

interface PageDataSubscriber {
	fun onRefresh(itemsStream: Observable<Pair<Int, LoadProgress>>)
}
