package app.obvilix.model

/** computeOffset for whole-pixel weights, e.g. an image size. */
fun computeOffset(padding: Float, weightA: Int, weightB: Int, aspectRatioA: Float, aspectRatioB: Float): FloatArray =
    computeOffset(padding, weightA.toFloat(), weightB.toFloat(), aspectRatioA, aspectRatioB)
