/*
 * Declares the domain layer for Koin: use cases, the call and cipher services, background-work
 * helpers, the session and websocket, chat event routing and message sending. Every entry is a
 * single, made once on first request and shared afterwards, mostly by an app.di or app.core.di
 * factory whose result is cast to the type callers ask for. Constructor calls with get() take each
 * argument by its parameter type, so each needs a definition of exactly that type in a loaded
 * module. Because get() runs only when a lambda runs, the order of entries does not matter.
 */
package com.evterex.di

import app.account.session.AuthManager
import app.auth.push.AuthComponent
import app.chat.contacts2.ChatMessageSender
import app.chat.contacts2.ProfileRepositoryHolder
import app.chat.router.ChatEventRouter
import app.chat.router.WebSocketService
import app.core.di.MessageSenderDepsFactory
import app.core.socket.ChatRouter
import app.core.socket.DeferredChatRouter
import app.di.AuthManagerFactory
import app.di.WebSocketServiceFactory
import app.di.SessionInitializerFactory
import app.di.ConnectorHolderFactory
import app.di.ChatEventRouterFactory
import app.di.PendingEventStoreFactory
import app.di.UserSyncUseCaseFactory
import app.di.EventSyncManagerFactory
import app.di.MessageSenderFactory
import app.di.MessageRepositoryHolderFactory
import app.messaging.sync.FirstMessageHandler
import app.messaging.sync.MessageSender
import app.messaging.sync.PendingEventStore
import app.messaging.sync.SessionInitializer
import app.messaging.sync.UserSyncUseCase
import app.audio.AudioRecorder
import app.chat.keys.ChatIdEmitter
import app.chat.keys.PendingIdList
import app.contacts.usecase.ChatUsersUseCase
import app.contacts.usecase.GetContactsUseCase
import app.core.di.AudioRecorderFactory
import app.core.di.CallApiFactory
import app.core.di.RecordingStateFactory
import app.countries.usecase.CountriesHolder
import app.countries.usecase.CountriesRepoHolder
import app.countries.usecase.GetCountriesUseCase
import app.crypto.MessageCipher
import app.crypto.SodiumMessageCipher
import app.di.CountriesRepoHolderFactory
import app.di.VideoSessionManagerFactory
import app.di.GetContactsUseCaseFactory
import app.di.ChatUsersUseCaseFactory
import app.di.SyncWorkTagFactory
import app.di.SodiumMessageCipherFactory
import app.di.WorkQueueFactory
import app.di.GetCountriesUseCaseFactory
import app.di.ChatIdEmitterFactory
import app.di.CountriesHolderFactory
import app.di.PendingIdListFactory
import app.di.WorkManagerHolderFactory
import app.messaging.sync.SyncWorkTag
import app.sync.presentation.camera.RecordingState
import app.sync.work.WorkManagerHolder
import app.sync.work.WorkQueue
import app.voip.model.CallApi
import app.voip.video.VideoSessionManager
import app.voip.video.VoIpCallRepository
import com.evterex.domain.usecase.chats.CountUnreadMessagesUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

object DomainModules {

    /**
     * Inside this block, this is the resolving scope and it holds the parameters a caller passes
     * with the request; both are handed on to the factories.
     */
    val module = module {
        single { GetContactsUseCaseFactory(this)(it) as GetContactsUseCase }
        single { ChatUsersUseCaseFactory(this)(it) as ChatUsersUseCase }
        single { CountriesRepoHolderFactory(this)(it) }
        // Factories called with it alone are handed the parameters but not the scope, and entries
        // without a cast are filed under the factory's own result type.
        single { VideoSessionManagerFactory(it) as VideoSessionManager }
        // Calls: the call API, its repository; the unread count shown in push notifications.
        single { CallApiFactory(this)(it) }
        single { VoIpCallRepository(get()) }
        single { CountUnreadMessagesUseCase(get()) }
        // One object is filed under SodiumMessageCipher and, through bind, also under
        // MessageCipher, so code asking for either type gets the same cipher; the cast throws
        // ClassCastException on first request if the factory returns another class.
        single { SodiumMessageCipherFactory(it) as SodiumMessageCipher } bind MessageCipher::class
        single { GetCountriesUseCaseFactory(this)(it) }
        single { CountriesHolderFactory(this)(it) }
        single { AudioRecorderFactory(this)(it) }
        // SyncWorkTag, WorkQueue, ChatIdEmitter and WorkManagerHolder are cast, while the
        // PendingIdListFactory and RecordingStateFactory results are not, so those two are filed
        // under whatever their factories return.
        single { SyncWorkTagFactory(it) as SyncWorkTag }
        single { WorkQueueFactory(it) as WorkQueue }
        single { ChatIdEmitterFactory(it) as ChatIdEmitter }
        single { PendingIdListFactory(it) }
        single { WorkManagerHolderFactory(it) as WorkManagerHolder }
        single { RecordingStateFactory(it) }

        // Sign-in: request and check the SMS code, register the push token.
        single { app.chat.lifecycle.RepositoryGuard(get()) }
        single { app.di.RepositoryHolderFactory(this)(it) as app.chat.lifecycle.RepositoryHolder }
        single { app.chat.lifecycle.ReadyCompletableProvider(get()) }
        single { app.core.di.ProfileUpdaterFactory(this)(it) }
        single { app.di.UsernameCheckerFactory(this)(it) as app.validation.UsernameChecker }

        // Chat events: the session, the websocket, what routes and applies the events it receives
        // and the senders of what goes out.
        single { AuthManagerFactory(this)(it) as AuthManager }
        single { AuthComponent() }
        // A single: UserApiImpl in DataModules and every other consumer receive this same
        // WebSocketService instance.
        single { WebSocketServiceFactory(this)(it) as WebSocketService }
        single { ConnectorHolderFactory(this)(it) }
        // Deferred: the router's collaborators need ChatApi, which needs the socket.
        single<ChatRouter> { DeferredChatRouter { ChatEventRouterFactory(this)(it) as ChatEventRouter } }
        single { MessageSenderDepsFactory(this)(it) }
        single { MessageSenderFactory(this)(it) as MessageSender }
        single { SessionInitializerFactory(this)(it) as SessionInitializer }
        single { UserSyncUseCaseFactory(this)(it) as UserSyncUseCase }
        single { PendingEventStoreFactory(this)(it) as PendingEventStore }
        single { MessageRepositoryHolderFactory(this)(it) }
        single { EventSyncManagerFactory(this)(it) }
        single { FirstMessageHandler() }
        // Eight arguments; parameters that share a type all receive the same singleton, since
        // every entry here is a single.
        single { ChatMessageSender(get(), get(), get(), get(), get(), get(), get(), get()) }
        single { ProfileRepositoryHolder(get()) }
        // Chat, contact and profile use cases, through their app/di factories.
        single { app.core.di.ChatAttachmentSenderFactory(this)(it) }
        single { app.core.di.SetChatSettingsUseCaseFactory(this)(it) }
        single { app.core.di.ProfileFetcherFactory(this)(it) }
        single { app.di.DeleteChatUseCaseFactory(this)(it) as app.chat.contacts2.DeleteChatUseCase }
        single { app.di.UserInteractorFactory(this)(it) as app.user.UserInteractor }
        single { app.di.OtherParticipantFinderFactory(this)(it) }
        single { app.di.ChatListDependenciesFactory(this)(it) as app.chat.contacts2.ChatListDependencies }
        single { app.di.ChatMessageDepsFactory(this)(it) }
        single { app.di.SettingsLoaderFactory(this)(it) as app.settings.SettingsLoader }
        // The factory's result is cast to AuthSessionStore but registered as AuthSessionSaver, so
        // only the saver type is served and get<AuthSessionStore>() finds no definition here.
        single<app.auth.session.AuthSessionSaver> { app.di.AuthSessionStoreFactory(this)(it) as app.auth.session.AuthSessionStore }
        single { app.di.SettingsStoreFactory(this)(it) as app.settings.SettingsStore }
        single { app.di.UserProviderFactory(this)(it) as app.user.UserProvider }
        single { app.di.UserHolderFactory(this)(it) as app.user.UserHolder }
        // ChatsRepositoryHolder here and ChatRepositoryHolder below are separate types with
        // separate definitions.
        single { app.di.ChatsRepositoryHolderFactory(this)(it) as app.chat.contacts2.ChatsRepositoryHolder }
        single { app.di.UserValidatorFactory(this)(it) as app.user.UserValidator }
        single { app.di.MessageDependenciesFactory(this)(it) }
        single { app.di.AuthRefreshHandlerFactory(this)(it) as app.chat.lifecycle.AuthRefreshHandler }
        single { app.di.ContactsStoreFactory(this)(it) as app.contacts.usecase.ContactsStore }
        single { app.di.ChatRepositoryHolderFactory(this)(it) as app.chat.contacts2.ChatRepositoryHolder }
        single { app.di.FileDownloadUseCaseFactory(this)(it) as app.chat.contacts2.FileDownloadUseCase }
        single { app.di.ChatDependenciesFactory(this)(it) as app.chat.contacts2.ChatDependencies }
        single { app.di.ClearChatHistoryUseCaseFactory(this)(it) as app.chat.contacts2.ClearChatHistoryUseCase }
        single { app.di.AuthLogoutHandlerFactory(this)(it) as app.chat.lifecycle.AuthLogoutHandler }
        single { app.di.GetTtUsersUseCaseFactory(this)(it) as app.contacts.usecase.GetTtUsersUseCase }
        single { app.di.MessageRepoHolderFactory(this)(it) as app.chat.contacts2.MessageRepoHolder }
        single { app.chat.contacts2.ChatIdResolver(get(), get()) }
        single { app.chat.contacts2.ChatUsersAdder(get()) }
        single { app.chat.contacts.messages.MessagesHolder(get()) }
        single { app.user.UserStore(get()) }
        single { app.user.UserExistenceChecker(get()) }
        single { app.chat.contacts2.ChatContactsUseCase(get(), get(), get()) }
        single { app.chat.contacts2.UserStatusInteractor(get()) }
        single { app.chat.contacts2.UploadMessageSender(get()) }
        single { app.chat.contacts2.UploadTrackingGuard(get()) }
        single { app.chat.contacts2.DownloadNotifierHolder(get()) }
        single { app.account.session.AvatarLoader(get()) }
        // Filed as AudioPlayer, not MediaAudioPlayer; it needs the Android context, so it throws
        // on first use unless Koin was started with one.
        single<app.audio.AudioPlayer> { app.audio.MediaAudioPlayer(androidContext(), get()) }
        single { app.chat.contacts2.ChatUsersRemover(get()) }
    }
}
