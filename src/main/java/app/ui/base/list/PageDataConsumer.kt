/*
 * Takes the first page's stream of integer and LoadProgress pairs.
 */
package app.ui.base.list

import app.chat.upload.LoadProgress
import io.reactivex.Observable

interface PageDataConsumer {
	fun onFirstPage(itemsStream: Observable<Pair<Int, LoadProgress>>)
}
