package app.graphics

/** The text designs' drawing helpers; the object is app.util.MathUtils. */
typealias MathUtils = app.util.MathUtils
