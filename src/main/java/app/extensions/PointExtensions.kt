package app.extensions

/**
 * Packs coordinates into a float array in the order given, e.g. toPoints(x0, y0, x1, y1).
 */
fun toPoints(vararg values: Float): FloatArray = values
