package app.chat.newchat

import a3.a.a_2.d

/**
 * Single shared instance (private constructor) used as an Rx onError handler.
 */
class ListErrorLogger private constructor() : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = d.b(error)

    companion object {
        val instance = ListErrorLogger()
    }
}
