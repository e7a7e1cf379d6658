/*
 * Picks a seeded random element of the list the lambda returns.
 */
package util.random

class RandomListPicker<T>(var list: () -> List<T>) : Seedable {
  private val random = LcgRandom()

  fun pick(): T = random.pick(list())

  override fun setSeed(seed: Long) {
    random.setSeed(seed)
  }
}
