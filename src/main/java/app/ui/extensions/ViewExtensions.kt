@file:JvmName("ViewExtensions")

package app.ui.extensions

import android.content.res.Resources
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.DateFormatter
import kotlinx.android.extensions.LayoutContainer

/** Shows the view. */
fun View.visible() {
    visibility = View.VISIBLE
}

/** Shows the view when [visible] is true, else removes it from the layout (GONE). */
fun View.visible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Removes the view from the layout. */
fun View.gone() {
    visibility = View.GONE
}

/** Hides the view but keeps its space. */
fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

infix fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

/** The long click is always consumed. */
infix fun View.onLongClick(action: () -> Unit) {
    setOnLongClickListener {
        action()
        true
    }
}

/** Like [onClick], but a second tap within [SAFE_CLICK_INTERVAL_MS] of the last handled one is dropped. */
fun View.setOnSafeClickListener(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= SAFE_CLICK_INTERVAL_MS) {
            lastClick = now
            action(it)
        }
    }
}

const val SAFE_CLICK_INTERVAL_MS = 1000L

/** Runs [action] with the new checked state on every change. */
fun CompoundButton.onCheckedChanged(action: (Boolean) -> Unit) {
    setOnCheckedChangeListener { _, isChecked -> action(isChecked) }
}

fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

/** Calls [action] with the text after every change. */
fun TextView.onTextChanged(action: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            action(s?.toString().orEmpty())
        }
        override fun afterTextChanged(s: Editable?) {}
    })
}

/** Calls [action] with the editable after every change. */
fun TextView.afterTextChanged(action: (Editable?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            action(s)
        }
    })
}

/** Sets the margins given; the others keep their values. Works only with margin layout params. */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(
        left ?: params.leftMargin,
        top ?: params.topMargin,
        right ?: params.rightMargin,
        bottom ?: params.bottomMargin
    )
    layoutParams = params
}

fun View.updatePadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) {
    setPadding(left, top, right, bottom)
}

fun LayoutContainer.getString(@StringRes id: Int): String = containerView!!.context.getString(id)

fun LayoutContainer.dimenPixelSize(@DimenRes id: Int): Int =
    containerView!!.resources.getDimensionPixelSize(id)

/** Fires the event: observers get Unit. */
fun MutableLiveData<Unit>.call() {
    value = Unit
}

fun <T> MutableLiveData<T>.clearValue() {
    value = null
}

/** Shows the message time (HH:mm) of [time], given in nanoseconds. */
fun TextView.setTime(time: Long, formatter: DateFormatter) {
    text = formatter.formatSimpleDate(time)
}

/** Scrolls to the row at the bottom of the list, if there is one. */
fun RecyclerView.scrollToBottom() {
    val count = adapter?.itemCount ?: 0
    // A reversed list (the chat's: newest first, laid out from the bottom) has position 0 at the bottom.
    val reversed = (layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)?.reverseLayout == true
    if (count > 0) scrollToPosition(if (reversed) 0 else count - 1)
}

/** A field that is not editable takes no focus and shows no cursor, but still gets clicks. */
fun EditText.setEditable(editable: Boolean) {
    isFocusable = editable
    isFocusableInTouchMode = editable
    isCursorVisible = editable
}

fun Resources.dpToPx(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics).toInt()
