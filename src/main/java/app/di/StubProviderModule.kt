package app.di

import app.sync.work.WorkManagerHolder
import f0.a.a.e.a_2

object StubProviderModule : ((a_2) -> Any) {
  /**
   * Each call constructs a new WorkManagerHolder, and parameters are ignored.
   */
  override fun invoke(parameters: a_2): Any {
    return WorkManagerHolder()
  }
}
