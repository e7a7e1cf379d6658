package app.ui.contacts.chat

import a3.a.a_2.d

class ChatErrorLogger private constructor() : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = d.b(error)

    companion object {
        val instance = ChatErrorLogger()
    }
}
