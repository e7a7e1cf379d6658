/*
 * Stateless Koin factory object that returns a new WorkManagerHolder, needing no dependencies or
 * parameters.
 */
package app.di

import app.sync.work.WorkManagerHolder
import org.koin.core.parameter.ParametersHolder

object WorkManagerHolderFactory : ((ParametersHolder) -> Any) {
  override fun invoke(parameters: ParametersHolder): Any {
    return WorkManagerHolder()
  }
}
