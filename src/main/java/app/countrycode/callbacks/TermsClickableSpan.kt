/*
 * Clickable span for the agreement links: a click runs the given action, and the link is drawn
 * without underline, tinted tealish only while the fragment has an activity.
 */
package app.countrycode.callbacks

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.evterex.R

class TermsClickableSpan(private val fragment: CreateProfileFragment, private val action: () -> Unit) :
    ClickableSpan() {
  override fun onClick(widget: View) {
    action()
  }

  override fun updateDrawState(textPaint: TextPaint) {
    textPaint.isUnderlineText = false
    fragment.activity?.let { textPaint.color = ContextCompat.getColor(it, R.color.tealish) }
  }
}
