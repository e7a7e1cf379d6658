/*
 * Hands out a new, dependency-free PendingIdList on every call, ignoring the parameters.
 */
package app.di

import app.chat.keys.PendingIdList

object PendingIdListFactory : Function1<org.koin.core.parameter.ParametersHolder, PendingIdList> {
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): PendingIdList {
        return PendingIdList()
    }
}
