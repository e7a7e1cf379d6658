package app.chat.recipient.list

import app.chat.contacts2.ChatListLoader
import app.contacts.usecase.ListToSingleMapper
import app.contacts.usecase.NotBlockedFilter
import app.domain.entity.ChatBundle
import io.reactivex.Observable
import io.reactivex.Single

// The steps of the recipients pipeline (RecipientsFragment.refreshRecipients) in the forms that
// pipeline passes them.

/**
 * The chats with their members named from the contacts as they are now: ChatListLoader follows
 * every contacts change, and the first result is taken.
 */
fun Single<List<ChatBundle>>.flatMap(loader: ChatListLoader): Single<List<ChatBundle>> =
    flatMap { chats -> loader.apply(chats).firstOrError() }

/** Each element of the list on its own, through the shared ListToSingleMapper. */
fun <T> Single<List<T>>.flattenAsObservable(mapper: ListToSingleMapper.Companion): Observable<T> =
    flatMapObservable(ListToSingleMapper.instance<List<T>, Observable<T>>())

/** Only the users that the shared NotBlockedFilter keeps. */
fun <T> Observable<T>.filter(filter: NotBlockedFilter.Companion): Observable<T> =
    filter(NotBlockedFilter.instance<T>())
