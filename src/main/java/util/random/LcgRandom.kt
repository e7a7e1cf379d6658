/*
 * Produces pseudo-random ints with a congruential step that stores each result back as the seed,
 * so one seed always repeats the same sequence.
 */
package util.random

class LcgRandom(private var seed: Long = System.nanoTime()) : Seedable {

  fun nextInt(bound: Int): Int {
    val iSeed = seed.toInt()
    var seed = (16807.toLong() * (iSeed % 127773).toLong() - 2836 * (iSeed / 127773).toLong()).toInt()
    if (seed <= 0)
      seed += Int.MAX_VALUE
    if (seed == -1)
      seed = Int.MAX_VALUE - 1
    this.seed = seed.toLong()
    // The seed is never negative here, so the result lies in 0 until bound.
    return seed % bound
  }

  override fun setSeed(seed: Long) {
    this.seed = seed
  }

  fun <T> pick(from: List<T>): T = from[nextInt(from.size)]
  fun nextInRange(range: IntRange): Int = nextInt(range.last - range.first + 1) + range.first
}
