/*
 * Formats timestamps and durations for display through shared SimpleDateFormat instances, each
 * built lazily by DateFormatFactory from an index that fixes its pattern and time zone. Wall-clock
 * methods take nanosecond-scale times and divide by 1_000_000, while elapsed-time methods take
 * milliseconds. formatRelativeTime builds fresh formats on each call and picks a today, yesterday,
 * this-week or full-date form.
 */
package app.ui.util

import android.content.res.Resources
import com.evterex.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormatter {
    private val simpleDateFormat by lazy(DateFormatFactory(4))
    /**
     * Public, and like playProgressFormat it is "mm:ss" in UTC, so 3_725_000 ms prints "02:05"
     * with the hour dropped.
     */
    val durationFormat by lazy(DateFormatFactory(0))
    private val playProgressFormat by lazy(DateFormatFactory(2))
    private val recordTimeFormat by lazy(DateFormatFactory(3))
    private val fullDateFormat by lazy(DateFormatFactory(1))

    fun formatFullDate(time: Long): String {
        // Dividing by 1_000_000 yields epoch milliseconds, so callers pass nanoseconds;
        // 2_000_000_000 becomes 2000 ms.
        return fullDateFormat.format(Date(time / 1_000_000))
    }

    fun formatRecordTime(timeMillis: Long?): String {
        // Takes milliseconds; null prints "0:00". 65_000 gives "1:05", and minutes wrap each hour.
        return timeMillis?.let { recordTimeFormat.format(Date(it)) } ?: "0:00"
    }

    fun formatSimpleDate(timestamp: Long?): String {
        return timestamp?.let { simpleDateFormat.format(Date(timestamp / 1_000_000)) } ?: ""
    }

    /**
     * Null is treated as 0, giving "00:00".
     */
    fun formatPlayProgress(timeMillis: Long?) = playProgressFormat.format(Date(timeMillis ?: 0))

    fun formatRelativeTime(time: Long, resources: Resources): String {
        val messageCalendar = Calendar.getInstance().apply { timeInMillis = time / 1_000_000 }
        val nowCalendar = Calendar.getInstance()
        // Stepping back one calendar day lets the yesterday case match across a year boundary,
        // where sameYear is false.
        val yesterdayCalendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        val sameYear = nowCalendar[Calendar.YEAR] == messageCalendar[Calendar.YEAR]
        // Single quotes make SimpleDateFormat print the resource text verbatim instead of reading
        // its letters as pattern fields.
        val weekDateFormatTemplate = StringBuilder()
                .append("EEEE '")
                .append(resources.getString(R.string.date_at_time))
                .append("' HH:mm")
                .toString()

        // The default locale is kept only when its language equals the R.string.language resource;
        // otherwise names follow Locale.US.
        val locale = if (Locale.getDefault().language == resources.getString(R.string.language)) Locale.getDefault() else Locale.US

        return when {
            sameYear && nowCalendar[Calendar.DAY_OF_YEAR] == messageCalendar[Calendar.DAY_OF_YEAR] ->
                "${resources.getString(R.string.date_today)} ${resources.getString(R.string.date_at_time)} ${SimpleDateFormat(
                        "HH:mm",
                        locale
                ).run { format(messageCalendar.time) }}"
            yesterdayCalendar[Calendar.YEAR] == messageCalendar[Calendar.YEAR] &&
                    yesterdayCalendar[Calendar.DAY_OF_YEAR] == messageCalendar[Calendar.DAY_OF_YEAR] ->
                "${resources.getString(R.string.date_yesterday)} ${resources.getString(R.string.date_at_time)} ${SimpleDateFormat(
                        "HH:mm",
                        locale
                ).run { format(messageCalendar.time) }}"
            // Reached only after today and yesterday fail; a week spanning a year boundary fails
            // sameYear and falls to the full date.
            sameYear && nowCalendar[Calendar.WEEK_OF_YEAR] == messageCalendar[Calendar.WEEK_OF_YEAR] ->
                SimpleDateFormat(
                        weekDateFormatTemplate,
                        locale
                ).run { format(messageCalendar.time) }
            else -> SimpleDateFormat("dd/MM/yyyy", locale).format(messageCalendar.time)
        }
    }

    /**
     * Any index outside 0..4 throws IllegalStateException on the first read of the lazy property
     * that uses it.
     */
    class DateFormatFactory(private val index: Int) : () -> SimpleDateFormat {
        override fun invoke() : SimpleDateFormat {
            val pattern = when(index) {
                0 -> "mm:ss"
                1 -> "dd/MM/yy, HH:mm"
                2 -> "mm:ss"
                3 -> "m:ss"
                4 -> "HH:mm"
                else -> throw IllegalStateException()
            }

            return SimpleDateFormat(pattern, Locale.getDefault()).apply {
                // Clock formats read the zone once here and keep it; elapsed-time formats use UTC.
                timeZone = if (index == 1 || index == 4) Calendar.getInstance().timeZone else TimeZone.getTimeZone("UTC")
            }
        }
    }
}
