package app.di

import android.app.Application
import app.countries.usecase.GetCountriesUseCase
import app.chat.lifecycle.RepositoryGuard
import app.auth.phone.PhoneNumberViewModel
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import z2.a.a.f

/**
 * The passed parameters are ignored. All four constructor arguments come from the scope, so each
 * must be registered or Koin fails at resolution.
 */
class PhoneNumberViewModelFactory(private val scope: ModuleDefinition) : Function1<ParameterList, Any> {
    override fun invoke(parametersHolder: ParameterList): Any {
        val andrapp = scope.get<Application>()
        val routerBR = scope.get<f>()
        val imginfo = scope.get<RepositoryGuard>()
        val viewmoat = scope.get<GetCountriesUseCase>()
        return PhoneNumberViewModel(andrapp, routerBR, imginfo, viewmoat)
    }
}
