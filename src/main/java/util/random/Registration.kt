package util.random

/**
 * Adds random to sources, the set a text design reseeds before every layout, so equal seeds give
 * equal layouts.
 */
fun registerRandom(random: Seedable, sources: MutableCollection<Seedable>) {
  sources.add(random)
}
