package app.ui.base.list

import app.chat.upload.LoadProgress
import s2.b.o

interface PageDataReceiver {
	/**
	 * Receives the stream for each page after the first one.
	 */
	fun onNextPage(itemsStream: o<Pair<Int, LoadProgress>>)
}
