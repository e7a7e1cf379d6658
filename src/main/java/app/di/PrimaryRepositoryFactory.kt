package app.di

import android.app.Application
import app.prefs.ImageUrlStore
import app.user.UserProvider
import app.chat.contacts2.ChatAttachmentSender
import app.chat.contacts2.ChatContactsUseCase
import app.chat.contacts2.ChatFlagSetter
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.ChatListDependencies
import app.chat.contacts2.ChatLoader
import app.chat.contacts2.ChatMessageDeps
import app.chat.contacts2.ChatMessageSender
import app.chat.contacts2.ChatMuteUseCase
import app.chat.contacts2.ChatPreferences
import app.chat.contacts2.DownloadNotifierHolder
import app.chat.contacts2.FileDownloadUseCase
import app.chat.contacts2.MessageDependencies
import app.chat.contacts2.MessageRepoHolder
import app.chat.contacts2.OtherParticipantFinder
import app.chat.contacts2.ParticipantsUseCase
import app.chat.contacts2.ProfileRepositoryHolder
import app.chat.contacts2.UploadMessageSender
import app.chat.contacts2.UploadTrackingGuard
import app.chat.handlers.ChatViewModel
import com.google.gson.Gson
import kotlin.jvm.internal.Lambda

/** Builds a [ChatViewModel] from the instances registered in [scope]. */
class PrimaryRepositoryFactory(private val scope: f0.a.d.a.a_2) : Lambda<Any>(1), (f0.a.a.e.a_2) -> Any {

    /**
     * Each call builds a new ChatViewModel, so any reuse has to come from whoever invokes this.
     * Every dependency is fetched by its class and cast with `as`. A registration of another type
     * throws ClassCastException, and a null result throws NullPointerException, before the
     * constructor runs.
     */
    override fun invoke(parameters: f0.a.a.e.a_2): Any {
        // The arguments are positional and must follow ChatViewModel's parameter order. The casts
        // fix each argument's static type, so a reorder that stops matching the constructor fails
        // to compile. Kotlin evaluates the lookups left to right, so the first failing one stops
        // the rest.
        return ChatViewModel(
            scope.f.a.a(f0.a.a.a.g("", Application::class, null, f0.a.a.e.b.b)) as Application,
            scope.f.a.a(f0.a.a.a.g("", Gson::class, null, f0.a.a.e.b.b)) as Gson,
            scope.f.a.a(f0.a.a.a.g("", ChatIdResolver::class, null, f0.a.a.e.b.b)) as ChatIdResolver,
            scope.f.a.a(f0.a.a.a.g("", ChatMuteUseCase::class, null, f0.a.a.e.b.b)) as ChatMuteUseCase,
            scope.f.a.a(f0.a.a.a.g("", ChatFlagSetter::class, null, f0.a.a.e.b.b)) as ChatFlagSetter,
            scope.f.a.a(f0.a.a.a.g("", ChatLoader::class, null, f0.a.a.e.b.b)) as ChatLoader,
            scope.f.a.a(f0.a.a.a.g("", ChatAttachmentSender::class, null, f0.a.a.e.b.b)) as ChatAttachmentSender,
            scope.f.a.a(f0.a.a.a.g("", ChatMessageDeps::class, null, f0.a.a.e.b.b)) as ChatMessageDeps,
            scope.f.a.a(f0.a.a.a.g("", MessageDependencies::class, null, f0.a.a.e.b.b)) as MessageDependencies,
            scope.f.a.a(f0.a.a.a.g("", ChatMessageSender::class, null, f0.a.a.e.b.b)) as ChatMessageSender,
            scope.f.a.a(f0.a.a.a.g("", ProfileRepositoryHolder::class, null, f0.a.a.e.b.b)) as ProfileRepositoryHolder,
            scope.f.a.a(f0.a.a.a.g("", UserProvider::class, null, f0.a.a.e.b.b)) as UserProvider,
            scope.f.a.a(f0.a.a.a.g("", OtherParticipantFinder::class, null, f0.a.a.e.b.b)) as OtherParticipantFinder,
            scope.f.a.a(f0.a.a.a.g("", MessageRepoHolder::class, null, f0.a.a.e.b.b)) as MessageRepoHolder,
            scope.f.a.a(f0.a.a.a.g("", ChatContactsUseCase::class, null, f0.a.a.e.b.b)) as ChatContactsUseCase,
            scope.f.a.a(f0.a.a.a.g("", ParticipantsUseCase::class, null, f0.a.a.e.b.b)) as ParticipantsUseCase,
            scope.f.a.a(f0.a.a.a.g("", ChatListDependencies::class, null, f0.a.a.e.b.b)) as ChatListDependencies,
            scope.f.a.a(f0.a.a.a.g("", FileDownloadUseCase::class, null, f0.a.a.e.b.b)) as FileDownloadUseCase,
            scope.f.a.a(f0.a.a.a.g("", ChatPreferences::class, null, f0.a.a.e.b.b)) as ChatPreferences,
            scope.f.a.a(f0.a.a.a.g("", UploadMessageSender::class, null, f0.a.a.e.b.b)) as UploadMessageSender,
            scope.f.a.a(f0.a.a.a.g("", UploadTrackingGuard::class, null, f0.a.a.e.b.b)) as UploadTrackingGuard,
            scope.f.a.a(f0.a.a.a.g("", DownloadNotifierHolder::class, null, f0.a.a.e.b.b)) as DownloadNotifierHolder,
            scope.f.a.a(f0.a.a.a.g("", ImageUrlStore::class, null, f0.a.a.e.b.b)) as ImageUrlStore,
            scope.f.a.a(f0.a.a.a.g("", z2.a.a.f::class, null, f0.a.a.e.b.b)) as z2.a.a.f
        )
    }
}
