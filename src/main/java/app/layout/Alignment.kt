package app.layout

/** How an image is placed into a frame; the enum is app.graphics.Alignment. */
typealias Alignment = app.graphics.Alignment
