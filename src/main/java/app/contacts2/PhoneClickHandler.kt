/*
 * A click callback that passes its bound phone number to the holder's itemClickListener, ignoring
 * the clicked view.
 */
package app.contacts2

import android.view.View

internal class PhoneClickHandler(
        private val holder: PhoneAdapter.PhoneViewHolder,
        val phone: String
) : (View) -> Unit {

    override fun invoke(view: View) = holder.itemClickListener(phone)
}
