/*
 * Rolls true when a draw from 0 until threshold+range reaches threshold; the defaults draw 0 or 1.
 */
package util.random

class RandomChance(val threshold: Int = 1, val range: Int = 1) : Seedable {
  private val random = LcgRandom()

  fun roll(): Boolean = random.nextInt(threshold + range) >= threshold

  override fun setSeed(seed: Long) {
    random.setSeed(seed)
  }
}
