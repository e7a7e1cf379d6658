package app.di

import android.content.SharedPreferences
import app.user.settings.UserRepositoryImpl
import com.evterex.data.db.AppDatabase

class UserRepositoryImplFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any {
        // UserRepositoryImpl takes AppDatabase, then SharedPreferences. ImageUrlStoreFactory
        // and ContactsSyncStateFactory request the same SharedPreferences type.
        return UserRepositoryImpl(
            scope.get<AppDatabase>(),
            scope.get<SharedPreferences>()
        )
    }
}
