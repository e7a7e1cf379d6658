package app.media.progress

import app.chat.upload.LoadProgress
import app.ui.base.list.PageDataConsumer
import app.ui.base.list.PageDataReceiver
import app.ui.base.list.PageDataSubscriber
import io.reactivex.Observable

/**
 * The message list hands its three (position, progress) streams to the holders under these names:
 * photo progress goes to PageDataReceiver holders, file progress to PageDataConsumer holders and
 * location (upload) progress to PageDataSubscriber holders.
 */
typealias PhotoClickSubscriber = PageDataReceiver
typealias FileClickSubscriber = PageDataConsumer
typealias LocationClickSubscriber = PageDataSubscriber

fun PhotoClickSubscriber.subscribePhotoClicks(stream: Observable<Pair<Int, LoadProgress>>) = onNextPage(stream)

fun FileClickSubscriber.subscribeFileClicks(stream: Observable<Pair<Int, LoadProgress>>) = onFirstPage(stream)

fun LocationClickSubscriber.subscribeLocationClicks(stream: Observable<Pair<Int, LoadProgress>>) = onRefresh(stream)
