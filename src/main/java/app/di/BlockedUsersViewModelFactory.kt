package app.di

import android.app.Application
import app.user.UserHolder
import app.user.UserStore
import app.blockedusers.BlockedUsersViewModel

class BlockedUsersViewModelFactory(@JvmField val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, BlockedUsersViewModel> {
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): BlockedUsersViewModel {
        // Four entries in constructor order; the last is ru.terrakok.cicerone.Router, the same entry
        // AccountViewModelFactory takes.
        return BlockedUsersViewModel(
            scope.get<Application>(),
            scope.get<UserStore>(),
            scope.get<UserHolder>(),
            scope.get<ru.terrakok.cicerone.Router>()
        )
    }
}
