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
class ManagerFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {

    override fun invoke(p1: f0.a.a.e.a_2) : Any {
        // Each lookup is cast to the type it was requested by; if the registered instance has
        // another type, the cast throws ClassCastException and no router is built.
        val deps = scope.f.a.a(f0.a.a.a.g("", MessageSenderDeps::class, null, f0.a.a.e.b.b)) as MessageSenderDeps
        val messageSender = scope.f.a.a(f0.a.a.a.g("", MessageSender::class, null, f0.a.a.e.b.b)) as MessageSender
        val pendingEventStore = scope.f.a.a(f0.a.a.a.g("", PendingEventStore::class, null, f0.a.a.e.b.b)) as PendingEventStore
        val userSyncUseCase = scope.f.a.a(f0.a.a.a.g("", UserSyncUseCase::class, null, f0.a.a.e.b.b)) as UserSyncUseCase
        val sessionInitializer = scope.f.a.a(f0.a.a.a.g("", SessionInitializer::class, null, f0.a.a.e.b.b)) as SessionInitializer
        val syncWorkTag = scope.f.a.a(f0.a.a.a.g("", SyncWorkTag::class, null, f0.a.a.e.b.b)) as SyncWorkTag
        val gson = scope.f.a.a(f0.a.a.a.g("", Gson::class, null, f0.a.a.e.b.b)) as Gson
        val lastSyncStore = scope.f.a.a(f0.a.a.a.g("", LastSyncStore::class, null, f0.a.a.e.b.b)) as LastSyncStore
        val draftRepository = scope.f.a.a(f0.a.a.a.g("", DraftRepository::class, null, f0.a.a.e.b.b)) as DraftRepository
        // Arguments are positional, so this order must match the ChatEventRouter constructor; the
        // nine values come from nine separate lookups.
        return ChatEventRouter(deps, messageSender, pendingEventStore, userSyncUseCase, sessionInitializer, syncWorkTag, gson, lastSyncStore, draftRepository)
    }
}
