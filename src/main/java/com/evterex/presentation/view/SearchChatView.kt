/*
 * Provides a chat search bar that steps through a list of results. setSearchResults stores the
 * list in reverse order and resets currentIndexSubject to 0. It then resubscribes
 * SearchChatUpdater to index changes, disposing the previous subscription, and setActions moves to
 * the first result and wires the up and down buttons. The step listeners bound-check the index,
 * push the new value into the subject and call onMoveTo. setSearchListener forwards the submitted
 * query, and the tint helpers recolour the arrow drawables loaded in setSearchResults.
 */
package com.evterex.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import com.evterex.R
import app.chat.model.ChatMessage as ChatSearchResult
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.android.synthetic.main.view_search_chat.view.*
import app.ui.extensions.onClick
import app.util.rx.subscribeOnNext
import presentation.emptystate.SearchChatUpdater

class SearchChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Reading this before setSearchResults has run throws UninitializedPropertyAccessException.
     */
    lateinit var searchResults: List<ChatSearchResult>

    private var arrowUpDrawable: Drawable? = null
    private var arrowDownDrawable: Drawable? = null

    /**
     * Replays the current index to each new subscriber, starting from 0.
     */
    val currentIndexSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    private var searchDisposable: Disposable? = null

    init {
        View.inflate(this.context, R.layout.view_search_chat, this)
    }

    /**
     * For an empty list nothing is moved to, and the buttons are not rewired.
     */
    private fun setActions(onMoveTo: (ChatSearchResult) -> Unit) {
        if (this.searchResults.isEmpty()) {
            return
        }
        onMoveTo(this.searchResults.first())

        this.btnUp.onClick(SearchStepListener(0, this, onMoveTo))
        this.btnDown.onClick(SearchStepListener(1, this, onMoveTo))
    }

    // Direction 0 steps to the next result, 1 to the previous one
    private class SearchStepListener(
        private val direction: Int,
        private val view: SearchChatView,
        private val onMoveTo: (ChatSearchResult) -> Unit
    ) : (View) -> Unit {
        /**
         * The index counts into the reversed list; for three results, "next" at index 2 and
         * "previous" at index 0 do nothing.
         */
        override fun invoke(it: View) {
            when (direction) {
                0 -> {
                    val currentIndex: Int? = view.currentIndexSubject.value
                    if (currentIndex != null && currentIndex < view.searchResults.size - 1) {
                        val newIndex = currentIndex.plus(1)
                        view.currentIndexSubject.onNext(newIndex)
                        onMoveTo.invoke(view.searchResults[newIndex])
                    }
                }
                1 -> {
                    val currentIndex: Int? = view.currentIndexSubject.value
                    if (currentIndex != null && currentIndex > 0) {
                        val newIndex = currentIndex.minus(1)
                        view.currentIndexSubject.onNext(newIndex)
                        onMoveTo.invoke(view.searchResults[newIndex])
                    }
                }
            }
        }
    }

    fun setUpTint(active: Boolean) {
        arrowUpDrawable?.setTint(
            ContextCompat.getColor(context, if (active) R.color.colorAccent else R.color.gray)
        )
        // Until setSearchResults loads the drawable, it is null and the button is given a null
        // image.
        arrowUpDrawable.let { btnUp.setImageDrawable(it) }
    }

    fun setDownTint(active: Boolean) {
        arrowDownDrawable?.setTint(
            ContextCompat.getColor(context, if (active) R.color.colorAccent else R.color.gray)
        )
        arrowDownDrawable.let { btnDown.setImageDrawable(it) }
    }

    fun setSearchListener(onTextSubmit: (String) -> Unit) {
        searchChatView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Reads the query from the view instead of the callback argument and returns true
                // to mark the submit as handled.
                onTextSubmit(searchChatView.query.toString())
                return true
            }

            // Returning false leaves text changes to SearchView's default handling.
            override fun onQueryTextChange(newText: String?): Boolean = false
        })
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun setSearchResults(
        searchResults: List<ChatSearchResult>,
        onMoveTo: (ChatSearchResult) -> Unit
    ) {
        // Loads fresh drawables on every call, so any earlier tint is lost.
        arrowUpDrawable = context.getDrawable(R.drawable.ic_arrow_up)
        arrowDownDrawable = context.getDrawable(R.drawable.ic_arrow_down)
        // Reversed so that index 0 is the last given result; for [a, b, c] the first move goes to
        // c.
        this.searchResults = searchResults.reversed()
        // Reset before subscribing, so the new SearchChatUpdater gets 0 at once from the
        // BehaviorSubject.
        currentIndexSubject.onNext(0)
        // Disposing first keeps exactly one updater attached across repeated searches.
        searchDisposable?.dispose()
        searchDisposable = currentIndexSubject.subscribeOnNext(SearchChatUpdater(this))
        setActions(onMoveTo)
    }
}
