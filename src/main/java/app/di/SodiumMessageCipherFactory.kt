/*
 * Constructs a new SodiumMessageCipher on each invoke; it needs no scope or parameters.
 */
package app.di

import app.crypto.SodiumMessageCipher

object SodiumMessageCipherFactory : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any = SodiumMessageCipher()
}
