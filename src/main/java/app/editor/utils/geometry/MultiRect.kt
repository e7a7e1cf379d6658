package app.editor.utils.geometry

/** The pooled rect under the name the text designs use; the class is app.model.geometry.PooledRect. */
typealias MultiRect = app.model.geometry.PooledRect
