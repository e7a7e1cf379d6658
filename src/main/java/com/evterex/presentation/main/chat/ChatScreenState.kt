package com.evterex.presentation.main.chat

import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.handlers.ChatIdForwarder
import app.chat.handlers.ChatInputChangeListener
import app.chat.handlers.ChatSearchHandler
import app.chat.handlers.LastItemScrollMapper
import app.chat.handlers.LoadMoreAction
import app.chat.handlers.NonEmptyListFilter
import app.chat.handlers.NonEmptyStringFilter
import app.chat.handlers.ScrollNearEndFilter
import app.chat.handlers.TrueFilter
import app.sync.ViewIds
import com.evterex.R
import com.evterex.presentation.view.SearchChatView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import unnamed.ChatClickHandler
import unnamed.ChatObserver
import unnamed.ChatUpdateObserver
import java.util.concurrent.TimeUnit

/**
 * The chat screen's state on its views: the header (avatar, the other user's status or the member
 * count, the typing text, the chat menu), the blocked, left and deleted notices, older pages while
 * the list is scrolled up, the typing signal while composing, and the in-chat search.
 */
internal class ChatScreenState(private val fragment: ChatFragment) {

    fun bind(disposables: CompositeDisposable) {
        val viewModel = fragment.viewModel
        val owner = fragment.viewLifecycleOwner
        viewModel.chatLiveData.observe(owner, ChatUpdateObserver(8, fragment))
        viewModel.participantsLiveData.observe(owner, ChatUpdateObserver(0, fragment))
        viewModel.stateLiveData.observe(owner, ChatUpdateObserver(13, fragment))
        viewModel.userBlockedLiveData.observe(owner, ChatUpdateObserver(2, fragment))
        viewModel.notParticipantLiveData.observe(owner, ChatUpdateObserver(11, fragment))
        viewModel.chatDeletedLiveData.observe(owner, ChatUpdateObserver(12, fragment))
        viewModel.chatAvatar.observe(owner, ChatObserver(0, viewModel, fragment))
        // TypingIndicatorUpdater writes the typing text there and clears it when its countdown ends.
        viewModel.searchQueryLiveData.observe(owner, ChatObserver(1, viewModel, fragment))
        fragment.findCachedViewById(R.id.btnMenu)?.setOnClickListener { ChatClickHandler(7, fragment).invoke(it) }
        bindPaging(disposables)
        bindComposing(disposables)
        bindSearch()
    }

    /**
     * Each time the user scrolls the list within three rows of its oldest end, LoadMoreAction asks
     * for ten more (layout passes report a scroll of 0 and are left out: an empty list is "near").
     */
    private fun bindPaging(disposables: CompositeDisposable) {
        val rvMessages = fragment.findCachedViewById(ViewIds.rvMessages) as RecyclerView
        val layoutManager = rvMessages.layoutManager as LinearLayoutManager
        val scrolls = PublishSubject.create<Int>()
        rvMessages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy != 0) scrolls.onNext(dy)
            }
        })
        scrolls.map(LastItemScrollMapper(layoutManager))
            .map(ScrollNearEndFilter(layoutManager))
            .distinctUntilChanged()
            .filter(TrueFilter)
            .subscribeBy(onError = { Timber.e(it) }, onNext = LoadMoreAction(fragment, layoutManager))
            .addTo(disposables)
    }

    /**
     * Text in the input shows the send button instead of the voice one; while the user writes, the
     * chat's other members are told at most once per TYPING_SIGNAL_INTERVAL_MS (ChatIdForwarder).
     */
    private fun bindComposing(disposables: CompositeDisposable) {
        val input = fragment.findCachedViewById(ViewIds.etMessage) as EditText
        val changes = RxTextView.textChanges(input)
        changes.subscribeBy(onError = { Timber.e(it) }, onNext = { ChatInputChangeListener(fragment).invoke(it.toString()) })
            .addTo(disposables)
        changes.skipInitialValue()
            .filter(NonEmptyStringFilter)
            .map { it.length }
            .buffer(TYPING_SIGNAL_INTERVAL_MS, TimeUnit.MILLISECONDS)
            .filter(NonEmptyListFilter)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.e(it) }, onNext = ChatIdForwarder(fragment))
            .addTo(disposables)
    }

    /** The search field of the chat menu's search: a submitted query searches this chat's messages. */
    private fun bindSearch() {
        val searchView = fragment.findCachedViewById(ViewIds.searchMessageView) as SearchChatView
        searchView.setSearchListener(ChatSearchHandler(fragment))
        fragment.searchViewModel.searchResult.observe(fragment.viewLifecycleOwner, unnamed.SearchResultObserver(0, fragment))
        fragment.viewModel.loadSearchResult.observe(fragment.viewLifecycleOwner, unnamed.SearchResultObserver(1, fragment))
    }

    private companion object {
        /** Under the two seconds the other side shows "typing" for (ChatViewModel's searchDebouncer). */
        const val TYPING_SIGNAL_INTERVAL_MS = 1500L
    }
}
