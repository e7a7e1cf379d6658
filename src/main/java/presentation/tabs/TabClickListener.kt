/*
 * On a tab click, has the parent BottomBar select this tab's position, then runs the tab's
 * listener.
 */
package presentation.tabs

import android.view.View

import com.evterex.presentation.view.bottombar.BottomBar

internal class TabClickListener(private val tab: TabView) : View.OnClickListener {
  override fun onClick(v: View) {
    (tab.parent as BottomBar).selectTab(tab.position)
    tab.clickListener()
  }
}
