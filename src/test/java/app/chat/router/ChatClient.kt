package app.chat.router

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import app.account.session.AuthManager
import app.api.user.UserApi
import app.api.user.request.AuthRequest
import app.api.user.request.CodeRequest
import app.api.user.request.DeviceInfo
import app.chat.contacts2.ChatMessageSender
import app.data.local.LocalUserSource
import app.data.local.UserStatusStore
import app.data.model.ChatMessagesDbEntity
import app.network.ApiFactory
import app.repo.book.BookRepository
import app.repo.remote.RemoteRepository
import com.evterex.data.db.AppDatabase
import com.evterex.di.AppContextHolder
import com.evterex.di.DataModules
import com.evterex.di.DomainModules
import com.evterex.retrofit
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.context.GlobalContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import ru.terrakok.cicerone.Router
import stubs.server.MessengerServer
import java.io.File
import java.lang.reflect.Proxy
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * One signed-in client of the app in the test process: the app's own Koin modules over a context
 * of its own (its database and preferences apart from the other client's), signed in through the
 * app's auth API and AuthManager.
 *
 * Test-only parts: the navigation Router (app.di.NavigationModules is not in the build yet), the
 * REST client (ApiFactory, the sign-in issue's ApiClient) is a plain Retrofit
 * on the server replacement with the session's Access-Token, and the people repositories whose
 * implementations belong to other issues (BookRepository, RemoteRepository, LocalUserSource,
 * app.data.local.UserStatusStore) refuse any call: these tests raise no event that needs them.
 */
class ChatClient(app: Application, name: String, phone: String, server: MessengerServer) {

    val context: Context = ClientContext(app, name)

    val application: KoinApplication = koinApplication {
        androidContext(context)
        modules(
            AppContextHolder.module.fresh(), DataModules.module.fresh(), DomainModules.module.fresh(),
            module {
                single { Router() }
                single<ApiFactory> { RetrofitApiFactory(server) { get<AuthManager>().getAccessToken() } }
                single { unavailable<BookRepository>() }
                single { unavailable<RemoteRepository>() }
                single { unavailable<LocalUserSource>() }
                single { unavailable<UserStatusStore>() }
            }
        )
    }

    val koin: Koin = application.koin

    val socket: WebSocketService = koin.get()
    val sender: ChatMessageSender = koin.get()
    val db: AppDatabase = koin.get()
    val id: String

    init {
        val auth = koin.get<ApiFactory>().create(UserApi::class.java)
        val otpId = auth.requestCode(CodeRequest(phone, "app")).blockingGet().otpId!!
        val signedIn = auth.auth(AuthRequest(otpId, server.smsCode(phone)!!, DeviceInfo(name, name, "robolectric", "Android", "15")))
            .blockingGet()
        koin.get<AuthManager>().run {
            saveTokens(signedIn.token!!)
            saveUserId(signedIn.user!!.id)
        }
        id = signedIn.user!!.id!!
    }

    /**
     * Connects while this client's Koin is the global one: the socket reads the session through
     * AuthComponent, a KoinComponent, which keeps what it resolved there.
     */
    fun connect() = asGlobal { socket.connect() }

    /** The stored message, read off the main thread (Room refuses it). */
    fun message(id: String): ChatMessagesDbEntity? = reader.submit(Callable { db.messageDao().getMessageById(id) }).get()

    private val reader = Executors.newSingleThreadExecutor()

    private fun <T> asGlobal(block: () -> T): T {
        val field = GlobalContext::class.java.getDeclaredField("_koin").apply { isAccessible = true }
        val previous = field.get(GlobalContext)
        field.set(GlobalContext, koin)
        try {
            return block()
        } finally {
            field.set(GlobalContext, previous)
        }
    }

    /** The application, with this client's own database files and preferences. */
    private class ClientContext(base: Context, private val name: String) : ContextWrapper(base) {
        override fun getApplicationContext(): Context = this
        override fun getSharedPreferences(file: String, mode: Int): SharedPreferences =
            super.getSharedPreferences("${name}_$file", mode)
        override fun getDatabasePath(file: String): File = super.getDatabasePath("${name}_$file")
    }

    private class RetrofitApiFactory(server: MessengerServer, token: () -> String?) : ApiFactory {
        private val retrofit = server.retrofit(token)

        override fun <Api> create(apiClazz: Class<Api>): Api = retrofit.create(apiClazz)
    }

    companion object {
        /**
         * The module's definitions with singletons of their own: a Koin 3 module keeps the
         * instances of its singletons itself, so both clients loading the app's module objects
         * would share one database and one socket.
         */
        private fun Module.fresh(): Module = Module().also { copy ->
            // Module's mappings and indexing are Koin-internal in Kotlin, public in the class file.
            val type = Module::class.java
            val mappings = type.getMethod("getMappings").invoke(this) as Map<*, *>
            val factories = Collections.newSetFromMap(IdentityHashMap<InstanceFactory<*>, Boolean>())
            mappings.values.forEach { factories.add(it as InstanceFactory<*>) }
            factories.forEach { factory ->
                @Suppress("UNCHECKED_CAST")
                val bean = factory.beanDefinition as BeanDefinition<Any?>
                val fresh = if (factory is SingleInstanceFactory<*>) SingleInstanceFactory(bean) else FactoryInstanceFactory(bean)
                type.getMethod("indexPrimaryType", InstanceFactory::class.java).invoke(copy, fresh)
                type.getMethod("indexSecondaryTypes", InstanceFactory::class.java).invoke(copy, fresh)
            }
        }

        private inline fun <reified T> unavailable(): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
                throw UnsupportedOperationException("${T::class.java.simpleName}.${method.name} is not part of these tests")
            } as T
    }
}
