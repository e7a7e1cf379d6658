/*
 * Turns a user id into a stable avatar color: String.hashCode is deterministic, so the same id
 * always maps to the same entry of a fixed 21-color palette. The OrAccent and OrDefault variants
 * return accentColor or defaultColor when the id is null instead of hashing.
 */
package app.ui.util

import android.graphics.Color

object AvatarColors {
    val defaultColor = Color.argb(255, 51, 51, 51)
    val accentColor = Color.argb(255, 34, 190, 200)
    /**
     * Built by ColorPaletteFactory on first use; Kotlin's default lazy mode synchronizes that
     * first build, and the list is then reused.
     */
    private val palette by lazy(ColorPaletteFactory)

    fun colorForUserOrAccent(userId: String?): Int = userId?.let(::colorForUser) ?: accentColor

    fun colorForUser(userId: String): Int {
        val value = userId.hashCode()
        // Maps the full int hash range onto [0, 1) and scales it to a palette index
        val index = (value.toLong() - Int.MIN_VALUE).toDouble() / 4294967296L * palette.size
        // index always falls in 0..20: hash 0 gives 0.5 × 21 = 10.5, so 10; Int.MIN_VALUE gives 0;
        // Int.MAX_VALUE gives about 20.99999, so 20.
        return palette[index.toInt()]
    }

    fun colorForUserOrDefault(userId: String?) = userId?.let(::colorForUser) ?: defaultColor
}

private object ColorPaletteFactory : () -> List<Int> {
    override fun invoke(): List<Int> =
            listOf(
                    Color.argb(255, 255, 0, 0),
                    Color.argb(255, 255, 164, 115),
                    Color.argb(255, 34, 190, 120),
                    Color.argb(255, 66, 129, 228),
                    Color.argb(255, 181, 86, 238),
                    Color.argb(255, 245, 88, 88),
                    Color.argb(255, 255, 213, 115),
                    Color.argb(255, 255, 115, 232),
                    Color.argb(255, 90, 216, 248),
                    Color.argb(255, 248, 90, 165),
                    Color.argb(255, 79, 219, 120),
                    Color.argb(255, 177, 219, 79),
                    Color.argb(255, 69, 122, 151),
                    Color.argb(255, 69, 151, 104),
                    Color.argb(255, 138, 151, 69),
                    Color.argb(255, 255, 109, 53),
                    Color.argb(255, 255, 154, 154),
                    Color.argb(255, 198, 181, 255),
                    Color.argb(255, 71, 44, 162),
                    Color.argb(255, 174, 43, 43),
                    Color.argb(255, 1, 77, 56)
            )
}
