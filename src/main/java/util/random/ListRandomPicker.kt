/*
 * Returns a seeded random element of the array, fetched anew on each pick.
 */
package util.random

class ListRandomPicker<T>(var list: () -> Array<T>) : Seedable {
  private val random = LcgRandom()

  fun pick(): T = list().let { it[random.nextInt(it.size)] }

  override fun setSeed(seed: Long) {
    random.setSeed(seed)
  }
}
