/*
 * Koin factory function that builds a ChatMediaDirectory from the application context and ignores
 * the passed parameters.
 */
package app.di

import android.app.Application
import android.content.Context
import app.sync.presentation.camera.ChatMediaDirectory
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChatMediaDirectoryFactory(private val scope: Scope) : Function1<ParametersHolder, Any> {
    override fun invoke(it: ParametersHolder): Any {
        // `androidApplication()` throws if Koin was started without an Android application
        // context.
        val application: Application = scope.androidApplication()
        val context: Context = application.applicationContext
        return ChatMediaDirectory(context)
    }
}
