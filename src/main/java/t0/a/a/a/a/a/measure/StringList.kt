/*
 * Holds a list of strings and adds helpers to join them into a given number of space-separated
 * chunks, to change the case of every entry with the default locale, and to count total
 * characters.
 */
package t0.a.a.a.a.a.measure

import java.util.Locale

class StringList : ArrayList<String> {

    constructor() : super()

    constructor(collection: Collection<String>) : super(collection)

    /**
     * Reserves capacity for size entries, then fills them in index order with init(index).
     */
    constructor(size: Int, init: (Int) -> String) : super(size) {
        repeat(size) {
            add(init(it))
        }
    }

    /**
     * The argument is the number of chunks returned. The first totalWords % n chunks get one extra
     * word, so 7 words into 3 gives chunks of 3, 2 and 2. Two words into 3 gives "a", "b" and "".
     * Passing 0 throws ArithmeticException on the division.
     */
    fun splitIntoChunks(wordsPerChunk: Int): List<String> {
        val result = ArrayList<String>(wordsPerChunk)
        val totalWords = this.size
        val baseChunkSize = totalWords / wordsPerChunk
        val extraWords = totalWords % wordsPerChunk

        var startIndex = 0

        for (i in 0 until wordsPerChunk) {
            val currentChunkSize = if (i < extraWords) baseChunkSize + 1 else baseChunkSize
            val endIndex = minOf(currentChunkSize + startIndex, totalWords)

            var chunk = ""
            for (j in startIndex until endIndex) {
                chunk += if (j == startIndex) this[j] else " " + this[j]
            }
            result.add(chunk)
            startIndex = endIndex
        }

        return result
    }

    /**
     * Uses the device's default locale, so results can differ between locales, such as the Turkish
     * dotted and dotless i.
     */
    fun toLowerCaseAll(): StringList =
        StringList(size) { get(it).lowercase(Locale.getDefault()) }

    fun toUpperCaseAll(): StringList =
        StringList(size) { get(it).uppercase(Locale.getDefault()) }

    /**
     * Counts only characters in the entries, with no separators; an empty list gives 0.
     */
    fun totalLength(): Int {
        var l = 0
        for (s in this) {
            l += s.length
        }
        return l
    }
}
