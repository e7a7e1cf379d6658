/*
 * Holds one laid-out text block. The text, rows, relative insets, spacing and width are fixed at
 * construction. Only scale and the decoration can be reassigned later; the decoration may be null
 * and starts as initialDecoration.
 */
package app.obvilix.model

import app.model.geometry.PooledRect
import app.text.particles.Decoration
import t0.a.a.a.a.a.measure.StringList
import app.obvilix.model.layout.rows.ObviLixRow

class ObviLixBlock(
  @JvmField val text: String,
  lines: ArrayList<StringList>,
  @JvmField val relativeInsets: PooledRect,
  @JvmField val spacing: Float,
  @JvmField val rows: List<ObviLixRow>,
  initialDecoration: Decoration?,
  @JvmField val width: Float
)
{
  /**
   * Starts at 1, but unlike most fields it stays writable later.
   */
  @JvmField
  var scale = 1f
  @JvmField
  var decoration= initialDecoration
}
