/*
 * Holds a tab's unselected and selected icons, its title string and its click action.
 */
package presentation.tabs

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal data class TabParams(
    @DrawableRes val icon: Int,
    @DrawableRes val selectedIcon: Int,
    @StringRes val title: Int,
    val listener: () -> Unit
)
