/*
 * Holder for one list row that binds a model of type M to its view.
 */
package app.ui.base.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

abstract class BaseViewHolder<in M>(view: View)
    : RecyclerView.ViewHolder(view), LayoutContainer {

    abstract fun bind(model: M)
}
