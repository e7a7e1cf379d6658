/*
 * Turns a row click into the holder's position callback and ignores clicks while the holder has no
 * adapter position.
 */
package app.countrycode.ui

import android.view.View

class CountryItemClickListener(private val holder: CountryCodeAdapter.CountryCodeViewHolder) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.adapterPosition
        if (position < 0) return
        holder.itemClickListener.invoke(position)
    }
}
