/*
 * Shows countries with their dial codes in a RecyclerView, grouped by first letter, and narrows
 * them by a typed query. countries holds the full list and filteredCountries holds what is shown.
 * Binding, clicks, item count and the fast-scroll popup all index filteredCountries.
 * CountryCodeFilter builds a new list from countries in performFiltering, then swaps it into
 * filteredCountries in publishResults and reports its size before redrawing. Letter headers and
 * padding compare each row with its neighbours, so the lists must be sorted by name for the groups
 * to come out right.
 */
package app.countrycode.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.CountryCode
import app.ui.extensions.updatePadding
import com.evterex.R
import com.evterex.presentation.view.fastscroll.FastScrollRecyclerView
import kotlinx.android.extensions.LayoutContainer
import app.ui.extensions.dimenPixelSize
import app.ui.extensions.inflate
import app.ui.extensions.invisible
import app.ui.extensions.visible

class CountryCodeAdapter(
    val clickListener: (CountryCode) -> Unit,
    val filterCountListener: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable, FastScrollRecyclerView.PopupTextProvider {

    /**
     * Full sorted list, filled by CountryListObserver; filtering always reads from this list.
     */
    val countries = mutableListOf<CountryCode>()
    /**
     * Rows currently shown, replaced by each filter result, so index lookups must use this list
     * and not countries.
     */
    var filteredCountries = mutableListOf<CountryCode>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CountryCodeViewHolder(parent.inflate(R.layout.item_country_cell)) {
            // The country is looked up at click time, so it follows whichever filter result is
            // current at that moment.
            clickListener.invoke(filteredCountries[it])
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CountryCodeViewHolder
        val country = filteredCountries[position]
        // First item of a letter group shows the letter, last item of a group gets the bottom margin
        val headerLetter = position == 0 || filteredCountries[position - 1].countryName.first() != country.countryName.first()
        val bottomLine = position == filteredCountries.lastIndex || country.countryName.first() != filteredCountries[position + 1].countryName.first()
        // Every branch sets padding, including the zero reset, because a recycled row keeps the
        // padding from its earlier binding.
        holder.containerView.findViewById<ConstraintLayout>(R.id.root).run {
            if (headerLetter && bottomLine) {
                updatePadding(bottom = holder.topBottomMargin, top = holder.topBottomMargin)
            } else if (headerLetter) {
                updatePadding(top = holder.topBottomMargin)
            } else if (bottomLine) {
                updatePadding(bottom = holder.topBottomMargin)
            } else {
                setPadding(0, 0, 0, 0)
            }
        }
        holder.containerView.findViewById<TextView>(R.id.tvLetter).run {
            if (headerLetter) {
                visible()
                text = country.countryName.first().toString().capitalize()
            } else {
                invisible()
            }
        }
        holder.containerView.findViewById<TextView>(R.id.tvCountryName).text = country.countryName
        holder.containerView.findViewById<TextView>(R.id.tvCountryCode).text = country.countryDialCode
        holder.containerView.findViewById<ConstraintLayout>(R.id.root).setOnClickListener(CountryItemClickListener(holder))
    }

    // One filter for all queries, so a newer query's results are not overwritten by an older one's.
    private val countryCodeFilter by lazy { CountryCodeFilter() }

    override fun getFilter(): Filter = countryCodeFilter

    override fun getItemCount(): Int = filteredCountries.size

    override fun getPopupText(position: Int): String {
        return filteredCountries[position].countryName.first().toString().capitalize()
    }

    inner class CountryCodeFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val keywords = charSequence.toString()

            // The empty-query copy keeps filteredCountries a separate list from countries, so
            // clearing one later leaves the other intact.
            val matches = if (keywords.isEmpty()) {
                countries.toMutableList()
            } else {
                val resultList = mutableListOf<CountryCode>()
                countries.forEach {
                    // Names match as a case-insensitive substring, while countryCode is checked
                    // as-is against the lowercased query; "ger" finds both Germany and Niger.
                    if (it.countryName.toLowerCase().contains(keywords.toLowerCase()) || it.countryCode.contains(keywords.toLowerCase())) {
                        resultList.add(it)
                    }
                }
                resultList
            }

            val filterResults = FilterResults()
            filterResults.values = matches
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            filteredCountries = filterResults.values as MutableList<CountryCode>
            filterCountListener.invoke(filteredCountries.size)
            // The size is reported before redrawing, and the whole list is rebound because any row
            // may have changed.
            notifyDataSetChanged()
        }
    }

    class CountryCodeViewHolder(override val containerView: View, val itemClickListener: (Int) -> Unit) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        val topBottomMargin = dimenPixelSize(R.dimen.vh_contact_top_bottom_margin)
    }
}
