package app.obvilix.model

/** TripleLineLayout's name for one drawn piece of a line, ObviLixElement. */
typealias Element = ObviLixElement
