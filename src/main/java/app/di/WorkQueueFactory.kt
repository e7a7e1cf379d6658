/*
 * Singleton factory object returning a new WorkQueue on each call; parameters are ignored.
 */
package app.di

import app.sync.work.WorkQueue
import org.koin.core.parameter.ParametersHolder

object WorkQueueFactory : ((ParametersHolder) -> Any) {
  override fun invoke(parameters: ParametersHolder): Any {
    return WorkQueue()
  }
}
