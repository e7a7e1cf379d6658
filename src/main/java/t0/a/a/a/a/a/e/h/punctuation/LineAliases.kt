package t0.a.a.a.a.a.e.h.punctuation

import app.design.text.ObviLixLine
import app.model.geometry.PooledRect
import app.obvilix.model.ObviLixElement
import app.text.attributes.ObviLixAttributes
import editor.sdk.core.backend.engine.model.asset.Font

/** The line's text attributes (ObviLixLine.attributes). */
val ObviLixLine.textAttributes: ObviLixAttributes get() = attributes

/** The line's full frame, a new pooled rect (ObviLixLine.getSizeFrame). */
val ObviLixLine.sizeFrame: PooledRect get() = getSizeFrame()

/** The frame the line's content is drawn in, a new pooled rect (ObviLixLine.getTextFrame). */
val ObviLixLine.textFrame: PooledRect get() = getTextFrame()

/** One drawn piece of a line: text in textFont, placed in textFrame. */
fun TextElement(text: String, textFrame: PooledRect, textFont: Font) = ObviLixElement(text, textFrame, textFont)
