package app.ui.base.list

import app.chat.upload.LoadProgress
import s2.b.o

interface PageDataSubscriber {
	/**
	 * Receives the stream for a refresh, kept apart from the paging calls.
	 */
	fun onRefresh(itemsStream: o<Pair<Int, LoadProgress>>)
}
