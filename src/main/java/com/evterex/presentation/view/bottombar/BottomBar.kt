package com.evterex.presentation.view.bottombar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.evterex.R
import presentation.tabs.TabView

/**
 * Every child view is expected to be a TabView, since tabs are read back through getTab.
 */
class BottomBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = LinearLayout.HORIZONTAL
        elevation = resources.getDimension(R.dimen.base_16dp)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }

    /**
     * A position outside 0 until childCount leaves every tab unselected.
     */
    fun selectTab(position: Int) {
        for (i in 0 until childCount) {
            val tabView = getTab(i)
            if (i == position) tabView.applySelectedStyle() else tabView.unselect()
        }
    }

    /**
     * Throws if the child at i is not a TabView.
     */
    internal fun getTab(i: Int) = getChildAt(i) as TabView
}
