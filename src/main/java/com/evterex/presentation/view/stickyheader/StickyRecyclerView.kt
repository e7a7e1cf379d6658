/*
 * Adds a sticky header decoration when the adapter it receives also implements HeaderListener; any
 * other adapter is used as in a plain RecyclerView.
 */
package com.evterex.presentation.view.stickyheader

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.ui.decoration.HeaderListener
import app.ui.decoration.StickyHeaderDecoration

class StickyRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs:AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs:AttributeSet?, defStyleAttr:Int) : super(context, attrs, defStyleAttr)

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)

        // A null adapter or one without HeaderListener gets no decoration.
        if (adapter !is HeaderListener)
            return

        val headerDecor = StickyHeaderDecoration(this.adapter as HeaderListener)

        // Earlier decorations stay attached, so setting such adapters twice leaves two
        // decorations.
        addItemDecoration(headerDecor)
    }
}
