/*
 * Draws a header over the list after its items. The last attached child's adapter position is
 * mapped by the listener to a header position, and that header is inflated, bound, measured and
 * laid out again on every draw. It is drawn pinned at the top, unless a header child reaches its
 * bottom edge; then it is drawn shifted up so the incoming header pushes it off.
 */
package app.ui.decoration

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * The type Sticky header decoration.
 *
 * @property listener the listener
 */
class StickyHeaderDecoration(private val listener: HeaderListener) : RecyclerView.ItemDecoration() {
    /**
     * Measured height of the header drawn in the current pass, used by the child scan below.
     */
    private var headerHeight: Int = 0

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val topChild: View?
        topChild = parent.getChildAt(parent.childCount - 1)

        if (topChild == null) {
            return
        }

        val itemPosition = parent.getChildAdapterPosition(topChild)
        // A child being removed or animated may have no adapter position; drawing is skipped then.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return
        }
        val headerPosition = listener.getHeaderPositionForItem(itemPosition)

        val headerLayoutId = listener.getHeaderLayoutId(headerPosition)
        val currentHeader = LayoutInflater.from(parent.context).inflate(headerLayoutId, parent, false)
        listener.bindHeader(currentHeader, headerPosition)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        // Width is the parent width less horizontal padding, within the header's layout width;
        // height is unbounded, so the header takes the height it wants.
        val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.paddingLeft + parent.paddingRight, currentHeader.layoutParams.width)
        val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.paddingTop + parent.paddingBottom, currentHeader.layoutParams.height)
        currentHeader.measure(childWidthSpec, childHeightSpec)

        headerHeight = currentHeader.measuredHeight
        currentHeader.layout(0, 0, currentHeader.measuredWidth, headerHeight)

        val headerBottom = currentHeader.bottom
        var nextHeaderFromView: View? = null
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            var offset = 0
            if (!(headerPosition == i) && listener.isHeaderPosition(parent.getChildAdapterPosition(view))) {
                offset = headerHeight - view.height
            }
            var childBottom = view.bottom
            if (view.top > 0) {
                childBottom += offset
            }
            // Picks the first child that overlaps the pinned header's bottom edge. Example: header
            // 48 high, header child 40 high at top 30 gets offset 8, bottom 78 > 48 and top 30 <=
            // 48, so it is chosen.
            if (childBottom > headerBottom && view.top <= headerBottom) {
                nextHeaderFromView = view
                break
            }
        }

        if (nextHeaderFromView != null && listener.isHeaderPosition(parent.getChildAdapterPosition(nextHeaderFromView))) {
            canvas.save()
            // Example: next header's top at 30 and header height 48 draw the pinned header at -18,
            // partly scrolled off.
            canvas.translate(0f, (nextHeaderFromView.top - currentHeader.height).toFloat())
            currentHeader.draw(canvas)
            canvas.restore()
        } else {
            canvas.save()
            canvas.translate(0f, 0f)
            currentHeader.draw(canvas)
            canvas.restore()
        }
        return
    }
}
