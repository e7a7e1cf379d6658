package app.di

import app.core.platform.chat.repository.UserStatusRepositoryImpl
import app.data.dao.UsersDao
import f0.a.a.a.g
import f0.a.a.e.b

// Builds a UserStatusRepositoryImpl from an instance resolved in the scope.
class MediaSourceProvider(val injector: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    /**
     * A null or non-UsersDao lookup result throws at the cast, not later.
     */
    override fun invoke(it: f0.a.a.e.a_2): Any = UserStatusRepositoryImpl(injector.f.a.a(g("", UsersDao::class, null, b.b)) as UsersDao)
}
