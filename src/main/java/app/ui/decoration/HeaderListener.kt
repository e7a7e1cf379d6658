package app.ui.decoration

import android.view.View

/**
 * Header listener
 */
interface HeaderListener {

    /**
     * Is header position boolean.
     *
     * @param position the position
     * @return the boolean
     */
    fun isHeaderPosition(position: Int): Boolean

    /**
     * Gets header layout id.
     *
     * @param headerPosition the header position
     * @return the header layout id
     */
    fun getHeaderLayoutId(headerPosition: Int): Int

    /**
     * Bind header.
     *
     * @param headerView     the header view
     * @param headerPosition the header position
     */
    fun bindHeader(headerView: View, headerPosition: Int)

    /**
     * Gets header position for item.
     *
     * @param itemPosition the item position
     * @return the header position for item
     */
    fun getHeaderPositionForItem(itemPosition: Int): Int
}
