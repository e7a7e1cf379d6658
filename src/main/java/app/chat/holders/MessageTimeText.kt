package app.chat.holders

import android.widget.TextView
import app.ui.util.DateFormatter

/**
 * Shows a message's [time] (nanoseconds) in [view] relative to now: "Today at 14:05",
 * "Yesterday at 09:12", the weekday within this week, else the date.
 */
fun setRelativeTime(time: Long, formatter: DateFormatter, view: TextView) {
    view.text = formatter.formatRelativeTime(time, view.resources)
}

/** The message time (HH:mm) of [this], given in nanoseconds: `model.time formatBy DateFormatter`. */
infix fun Long.formatBy(formatter: DateFormatter): String = formatter.formatSimpleDate(this)
