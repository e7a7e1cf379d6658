package app.model.geometry

/** The name the text designs use for PooledRect. */
typealias MultiRect = PooledRect
