package app.di

import app.chat.keys.PendingIdList

object StateFactory : Function1<f0.a.a.e.a_2, PendingIdList> {
    override fun invoke(it: f0.a.a.e.a_2): PendingIdList {
        // Needs nothing from scope; each call returns a separate PendingIdList.
        return PendingIdList()
    }
}
