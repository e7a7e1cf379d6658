/*
 * Common contract for random helpers whose sequence a seed determines.
 */
package util.random

interface Seedable {

  fun setSeed(seed: Long)
}
