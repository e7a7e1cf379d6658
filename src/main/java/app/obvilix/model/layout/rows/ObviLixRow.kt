package app.obvilix.model.layout.rows

/** One row of a laid-out text design; the class is app.design.text.ObviLixLine. */
typealias ObviLixRow = app.design.text.ObviLixLine
