package app.obvilix.model

import app.model.geometry.PooledRect
import app.text.particles.Decoration
import t0.a.a.a.a.a.measure.StringList
import app.obvilix.model.layout.rows.ObviLixRow

class ObviLixBlock(
  @JvmField val text: String,
  lines: ArrayList<StringList>,
  @JvmField val relativeInsets: PooledRect,
  initialScale: Float,
  @JvmField val rows: List<ObviLixRow>,
  initialDecoration: Decoration?,
  @JvmField val spacing: Float
)
{
  /**
   * Starts at initialScale, but unlike most fields it stays writable later.
   */
  @JvmField
  var scale=   initialScale
  /**
   * May be null.
   */
  @JvmField
  var decoration= initialDecoration
}
