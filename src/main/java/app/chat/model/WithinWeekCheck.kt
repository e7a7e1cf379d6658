package app.chat.model

/**
 * Future times give a negative difference, so they also pass.
 */
class WithinWeekCheck(private val referenceTime: Long) : (Long) -> Boolean {
    override fun invoke(time: Long): Boolean {
        // one week in milliseconds
        return referenceTime - time < 604800000
    }
}
