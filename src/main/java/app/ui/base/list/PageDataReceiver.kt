/*
 * Takes the next page's stream of integer and LoadProgress pairs.
 */
package app.ui.base.list

import app.chat.upload.LoadProgress
import io.reactivex.Observable

interface PageDataReceiver {
	fun onNextPage(itemsStream: Observable<Pair<Int, LoadProgress>>)
}
