/*
 * Splits padding into two offsets using the weights and each other's aspect ratio. For example,
 * padding 10 with all inputs 1 gives offsetA 5, offsetB 5 and remainder 5.
 */
package app.obvilix.model

import app.extensions.toPoints

fun computeOffset(
    padding: Float,
    weightA: Float,
    weightB: Float,
    aspectRatioA: Float,
    aspectRatioB: Float
): FloatArray {
  val weightedA = weightA * aspectRatioB
  val denominator = aspectRatioA * weightB + weightedA
  val offsetA = weightedA * padding / denominator
  val offsetB = weightB * aspectRatioB * padding / denominator
  return toPoints(offsetA, offsetB, padding - offsetA, offsetB)
}
