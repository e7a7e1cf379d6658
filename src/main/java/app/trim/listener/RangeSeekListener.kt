/*
 * Receives RangeSeekbarView events, each with the view, a thumb index and a value, for range, seek
 * and touch changes.
 */
package app.trim.listener

import com.jallaza.videotrim.view.RangeSeekbarView

interface RangeSeekListener {

    fun onRangeChanged(view: RangeSeekbarView, thumb: Int, value: Float)

    fun onSeekChanged(view: RangeSeekbarView, thumb: Int, value: Float)

    fun onStartTouch(view: RangeSeekbarView, thumb: Int, value: Float)

    fun onStopTouch(view: RangeSeekbarView, thumb: Int, value: Float)

}
