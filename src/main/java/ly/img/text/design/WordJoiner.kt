/*
 * Joins one line's words with single spaces for FontObviLix.checkLines.
 */
package ly.img.text.design

import t0.a.a.a.a.a.measure.StringList

internal val WordJoiner: (StringList) -> CharSequence = { it.joinToString(" ") }
