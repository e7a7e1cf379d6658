package app.di

import android.content.Context
import app.contacts.ContactsReader

class ContextHelperFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {

    override fun invoke(p1: f0.a.a.e.a_2) : Any {
        val context = scope.f.a.a(f0.a.a.a.g("", Context::class, null, f0.a.a.e.b.b)) as Context
        // Every invoke builds a new ContactsReader around the resolved Context.
        return ContactsReader(context)
    }
}
