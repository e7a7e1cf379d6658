/*
 * A settings row that inflates view_settings_item into itself and lets callers set its value
 * label.
 */
package com.evterex.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.evterex.R
import kotlinx.android.synthetic.main.view_settings_item.view.*

class SettingsItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    FrameLayout(context, attrs, defStyle) {

    init {
        // Using this view as the root attaches the layout's children directly, so tvValue resolves
        // on it.
        View.inflate(
            this.context,
            R.layout.view_settings_item, this
        )
    }

    fun setValueText(text: String) {
        this.tvValue.text = text
    }
}
