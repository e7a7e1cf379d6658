package app.design.sticker

import android.graphics.Paint
import app.text.attributes.ObviLixAttributes

/** The text alignment of a line's attributes (ObviLixAttributes.alignment). */
var ObviLixAttributes.textAlign: Paint.Align
  get() = alignment
  set(value) {
    alignment = value
  }
