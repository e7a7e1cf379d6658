package app.ui.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView

/**
 * Touching or scrolling [view] takes the focus from the search field and hides the keyboard; the
 * touch still reaches the view.
 */
@SuppressLint("ClickableViewAccessibility")
fun SearchView.hideKeyboardOnScroll(view: View) {
    view.setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            clearFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(windowToken, 0)
        }
        false
    }
}
