/*
 * Shows phone number strings, one row per entry in the mutable phones list. It reports the number
 * of a tapped row through itemClickListener. Each bind sets the row's text and installs a new
 * PhoneClickHandler for that number, so a recycled row reports its current number. Callers change
 * phones directly; the adapter itself sends no change notifications.
 */
package app.contacts2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sync.ViewIds
import com.evterex.R
import kotlinx.android.extensions.LayoutContainer
import app.ui.extensions.onClick
import app.ui.extensions.inflate

internal class PhoneAdapter(
        val itemClickListener: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val phones = mutableListOf<String>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates PhoneViewHolder.
        with(holder as PhoneViewHolder) {
            val phone = phones[position]

            containerView.findViewById<TextView>(ViewIds.tvPhone).text = phone

            containerView.onClick(PhoneClickHandler(holder, phone))
        }
    }

    override fun getItemCount(): Int = phones.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = PhoneViewHolder(parent.inflate(R.layout.vh_phone), itemClickListener)

    class PhoneViewHolder( override val containerView: View,
                           val itemClickListener: (String) -> Unit) : RecyclerView.ViewHolder(containerView), LayoutContainer

}
