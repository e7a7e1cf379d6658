/*
 * Builds a bottom-bar tab in code: a RelativeLayout with an icon, a title below it and a small
 * badge pinned to the icon's top end. setTab stores the TabParams and applies the unselected icon,
 * the title and the click action. applySelectedStyle and unselect then swap the icon, font and
 * color. Clicks go through TabClickListener, which reads position, so the owner must assign it.
 */
package presentation.tabs

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.evterex.R
import app.ui.extensions.gone
import app.ui.extensions.visible


/**
 * A vertical `TabView`.
 *
 * Given a [TabParams], it will determine the relevant attributes to apply to the underlying widgets.
 *
 * @see TabParams
 */
internal class TabView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

  /**
   * Lazy, but init touches all three, so they exist once construction finishes.
   */
  private val icon: ImageView by lazy { ImageView(context) }
  private val title: TextView by lazy { TextView(context) }
  private val badge: View by lazy { View(context) }

  /**
   * Null until setTab; until then, selecting or unselecting changes only the font and color, never
   * the icon.
   */
  private var params: TabParams? = null

  /**
   * Starts as NoOpAction so a click before setTab only selects the tab.
   */
  internal var clickListener: () -> Unit = NoOpAction

  /**
   * Stays -1 until the owner assigns the tab's index in the bar.
   */
  internal var position: Int = -1

  /**
   * Changes only the font and color, which is why init can call it before any params exist.
   */
  internal fun applyUnselectedStyle() {
    title.typeface = ResourcesCompat.getFont(title.context, R.font.lato_regular)
    title.setTextColor(ContextCompat.getColor(title.context, R.color.gray))
  }

  internal fun applySelectedStyle() {
    params?.let { setIcon(it.selectedIcon) }
    title.typeface = ResourcesCompat.getFont(title.context, R.font.lato_medium)
    title.setTextColor(ContextCompat.getColor(title.context, R.color.tealish))
  }

  internal fun unselect() {
    params?.let { setIcon(it.icon) }
    applyUnselectedStyle()
  }

  private fun setIcon(@DrawableRes iconRes: Int) {
    icon.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
  }

  private fun setTitle(@StringRes titleRes: Int) {
    val titleString = context.getString(titleRes)
    setTitle(titleString)
  }

  private fun setTitle(titleText: String) {
    title.text = titleText
  }

  internal fun setTab(tabParams: TabParams) {
    params = tabParams
    setIcon(tabParams.icon)
    setTitle(tabParams.title)
    clickListener = tabParams.listener
  }

  fun hideBadge() {
    badge.gone()
  }

  fun showBadge() {
    badge.visible()
  }

  init {
    gravity = Gravity.CENTER
    background = ContextCompat.getDrawable(context, R.drawable.bg_rectangle_ripple)
    // Weight 1 so tabs in the same LinearLayout parent share its space.
    layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ).apply {
      weight = 1f
    }
    setOnClickListener(TabClickListener(this))
    // Ids must be set before the rules below, which refer to sibling views by id.
    icon.id = View.generateViewId()
    title.id = View.generateViewId()
    badge.id = View.generateViewId()

    icon.layoutParams = LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
      // Both edges follow the title, so the icon's box spans the title's width.
      addRule(ALIGN_START, title.id)
      addRule(ALIGN_END, title.id)
    }
    addView(icon)
    title.layoutParams = LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
      addRule(BELOW, icon.id)
    }
    // getDimension already returns pixels, so the size is given in px to avoid scaling it twice.
    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.resources.getDimension(R.dimen.text_12sp))
    applyUnselectedStyle()
    addView(title)
    // One value is used as both badge width and height, which makes the badge square.
    val margin = resources.getDimensionPixelSize(R.dimen.base_10dp)
    badge.background = ContextCompat.getDrawable(badge.context, R.drawable.bg_badge)
    // Hidden until showBadge; gone keeps it out of layout.
    badge.visibility = View.GONE
    badge.layoutParams =
        LayoutParams(margin, margin)
            .apply {
              addRule(ALIGN_END, icon.id)
              addRule(ALIGN_TOP, icon.id)
            }

    addView(badge)
  }
}
