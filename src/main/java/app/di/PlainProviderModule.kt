package app.di

import app.sync.work.WorkQueue
import f0.a.a.e.a_2

object PlainProviderModule : ((a_2) -> Any) {
  /**
   * Builds a new WorkQueue on every call and ignores parameters.
   */
  override fun invoke(parameters: a_2): Any {
    return WorkQueue()
  }
}
