package app.di

import app.crypto.SodiumMessageCipher

object ParserFactory : Function1<f0.a.a.e.a_2, Any> {
    /**
     * Needs no lookups, so every call constructs a fresh SodiumMessageCipher.
     */
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any = SodiumMessageCipher()
}
