package app.ui.base.list

import app.chat.upload.LoadProgress
import s2.b.o

interface PageDataConsumer {
	/**
	 * Receives the stream for the first page. Later pages come through onNextPage.
	 */
	fun onFirstPage(itemsStream: o<Pair<Int, LoadProgress>>)
}
