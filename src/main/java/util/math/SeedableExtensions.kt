package util.math

import util.random.Seedable

/**
 * Registers this random source in a design's set of seeded sources, so it is reseeded together
 * with the others before every layout.
 */
fun Seedable.addTo(sources: MutableCollection<Seedable>) {
  sources.add(this)
}
