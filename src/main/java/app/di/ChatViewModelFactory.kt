package app.di

import android.app.Application
import app.prefs.ImageUrlStore
import app.user.UserProvider
import app.chat.contacts2.ChatAttachmentSender
import app.chat.contacts2.ChatContactsUseCase
import app.chat.contacts2.ClearChatHistoryUseCase
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.ChatListDependencies
import app.chat.contacts2.SetChatSettingsUseCase
import app.chat.contacts2.ChatMessageDeps
import app.chat.contacts2.ChatMessageSender
import app.chat.contacts2.DeleteChatUseCase
import app.chat.contacts2.ChatPreferences
import app.chat.contacts2.DownloadNotifierHolder
import app.chat.contacts2.FileDownloadUseCase
import app.chat.contacts2.MessageDependencies
import app.chat.contacts2.MessageRepoHolder
import app.chat.contacts2.OtherParticipantFinder
import app.chat.contacts2.UserStatusInteractor
import app.chat.contacts2.ProfileRepositoryHolder
import app.chat.contacts2.UploadMessageSender
import app.chat.contacts2.UploadTrackingGuard
import app.chat.handlers.ChatViewModel
import com.google.gson.Gson
import kotlin.jvm.internal.Lambda

/** Builds a [ChatViewModel] from the instances registered in [scope]. */
class ChatViewModelFactory(private val scope: org.koin.core.scope.Scope) : Lambda<Any>(1), (org.koin.core.parameter.ParametersHolder) -> Any {

    /**
     * Each call builds a new ChatViewModel, so any reuse has to come from whoever invokes this.
     * Every dependency is fetched by its class and cast to it. A registration of another type
     * throws ClassCastException, and a null result throws NullPointerException, before the
     * constructor runs.
     */
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
        // The arguments are positional and must follow ChatViewModel's parameter order. The type
        // arguments fix each argument's static type, so a reorder that stops matching the
        // constructor fails to compile. Kotlin evaluates the lookups left to right, so the first
        // failing one stops the rest.
        return ChatViewModel(
            scope.get<Application>(),
            scope.get<Gson>(),
            scope.get<ChatIdResolver>(),
            scope.get<DeleteChatUseCase>(),
            scope.get<ClearChatHistoryUseCase>(),
            scope.get<SetChatSettingsUseCase>(),
            scope.get<ChatAttachmentSender>(),
            scope.get<ChatMessageDeps>(),
            scope.get<MessageDependencies>(),
            scope.get<ChatMessageSender>(),
            scope.get<ProfileRepositoryHolder>(),
            scope.get<UserProvider>(),
            scope.get<OtherParticipantFinder>(),
            scope.get<MessageRepoHolder>(),
            scope.get<ChatContactsUseCase>(),
            scope.get<UserStatusInteractor>(),
            scope.get<ChatListDependencies>(),
            scope.get<FileDownloadUseCase>(),
            scope.get<ChatPreferences>(),
            scope.get<UploadMessageSender>(),
            scope.get<UploadTrackingGuard>(),
            scope.get<DownloadNotifierHolder>(),
            scope.get<ImageUrlStore>(),
            scope.get<ru.terrakok.cicerone.Router>()
        )
    }
}
