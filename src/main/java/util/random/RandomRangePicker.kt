/*
 * Picks a seeded random int in the lambda's range, both ends included.
 */
package util.random

class RandomRangePicker(var range: () -> IntRange) : Seedable {
  private val random = LcgRandom()

  fun pick(): Int = random.nextInRange(range())

  override fun setSeed(seed: Long) {
    random.setSeed(seed)
  }
}
