/*
 * Serves as a Koin definition function: each call resolves nine dependencies from the captured
 * scope and passes them to a new ChatEventRouter. The ParametersHolder argument is ignored, so the
 * router is built only from scope registrations. If any of the nine types is not registered,
 * scope.get throws before the constructor runs, and no partial router is created.
 */
package app.di

import app.chat.router.ChatEventRouter
import app.chat.router.LastSyncStore
import app.messaging.sync.MessageSender
import app.messaging.sync.MessageSenderDeps
import app.messaging.sync.PendingEventStore
import app.messaging.sync.SessionInitializer
import app.messaging.sync.SyncWorkTag
import app.messaging.sync.UserSyncUseCase
import app.repo.draft.DraftRepository
import com.google.gson.Gson

// Builds the chat event router from the dependencies registered in the scope.
class ChatEventRouterFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {

    override fun invoke(p1: org.koin.core.parameter.ParametersHolder) : Any {
        val deps = scope.get<MessageSenderDeps>()
        val messageSender = scope.get<MessageSender>()
        val pendingEventStore = scope.get<PendingEventStore>()
        val userSyncUseCase = scope.get<UserSyncUseCase>()
        val sessionInitializer = scope.get<SessionInitializer>()
        val syncWorkTag = scope.get<SyncWorkTag>()
        val gson = scope.get<Gson>()
        val lastSyncStore = scope.get<LastSyncStore>()
        val draftRepository = scope.get<DraftRepository>()
        // The nine values are passed by position, so their order here has to follow the
        // ChatEventRouter constructor's parameter order.
        return ChatEventRouter(deps, messageSender, pendingEventStore, userSyncUseCase, sessionInitializer, syncWorkTag, gson, lastSyncStore, draftRepository)
    }
}
