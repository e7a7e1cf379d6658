package app.text.layout

import app.design.text.ObviLixLine
import t0.a.a.a.a.a.measure.StringList

/** The words of the line. */
val ObviLixLine.string: StringList get() = words
