/*
 * Holds a fixed expanded flag and a mutable scroll offset; createDefault starts not expanded.
 */
package app.chat.handlers

class ScrollState private constructor(val expanded: Boolean) {

  var scrollOffset = 0f

  @Suppress("unused")
  companion object {
    fun createDefault() = ScrollState(false)
  }
}
