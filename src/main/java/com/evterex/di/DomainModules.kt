package com.evterex.di

import app.account.session.AuthManager
import app.audio.AudioRecorder
import app.auth.push.AuthComponent
import app.chat.contacts2.ChatMessageSender
import app.chat.contacts2.ProfileRepositoryHolder
import app.chat.router.ChatEventRouter
import app.chat.router.WebSocketService
import app.core.di.MessageSenderDepsFactory
import app.core.socket.ChatRouter
import app.di.ConnectionFactory
import app.di.ControllerFactory
import app.di.HeaderProviderModule
import app.di.HelperFactory
import app.di.ManagerFactory
import app.di.NoteStoreProviderModule
import app.di.ReaderFactory
import app.di.ReportServiceFactory
import app.di.ViewModelProviderModule
import app.di.WrapperFactory
import app.messaging.sync.FirstMessageHandler
import app.messaging.sync.MessageSender
import app.messaging.sync.PendingEventStore
import app.messaging.sync.SessionInitializer
import app.messaging.sync.UserSyncUseCase
import app.chat.keys.ChatIdEmitter
import app.chat.keys.PendingIdList
import app.core.di.AudioRecorderFactory
import app.core.di.RecordingStateFactory
import app.countries.usecase.CountriesHolder
import app.countries.usecase.CountriesRepoHolder
import app.countries.usecase.GetCountriesUseCase
import app.crypto.MessageCipher
import app.crypto.SodiumMessageCipher
import app.di.ActionFactory
import app.di.AdapterFactory
import app.di.ItemFactoryProvider
import app.di.ParserFactory
import app.di.PlainProviderModule
import app.di.ResourceMapperFactory
import app.di.ResultProvider
import app.di.SecondaryMapperFactory
import app.di.StateFactory
import app.di.StubProviderModule
import app.messaging.sync.SyncWorkTag
import app.sync.presentation.camera.RecordingState
import app.sync.work.WorkManagerHolder
import app.sync.work.WorkQueue
import app.voip.video.VideoSessionManager
import org.koin.dsl.bind
import org.koin.dsl.module

object DomainModules {

    val module = module {
        single { ActionFactory(this)(it) as CountriesRepoHolder }
        single { AdapterFactory(it) as VideoSessionManager }
        single { ParserFactory(it) as SodiumMessageCipher } bind MessageCipher::class
        single { ResourceMapperFactory(this)(it) as GetCountriesUseCase }
        single { SecondaryMapperFactory(this)(it) as CountriesHolder }
        single { AudioRecorderFactory(this)(it) as AudioRecorder }
        single { ItemFactoryProvider(it) as SyncWorkTag }
        single { PlainProviderModule(it) as WorkQueue }
        single { ResultProvider(it) as ChatIdEmitter }
        single { StateFactory(it) as PendingIdList }
        single { StubProviderModule(it) as WorkManagerHolder }
        single { RecordingStateFactory(it) as RecordingState }

        // Chat events: the session, the websocket, what routes and applies the events it receives
        // and the senders of what goes out.
        single { ConnectionFactory(this)(it) as AuthManager }
        single { AuthComponent() }
        single { ControllerFactory(this)(it) as WebSocketService }
        single { HelperFactory(this)(it) }
        single<ChatRouter> { ManagerFactory(this)(it) as ChatEventRouter }
        single { MessageSenderDepsFactory(this)(it) }
        single { ViewModelProviderModule(this)(it) as MessageSender }
        single { HeaderProviderModule(this)(it) as SessionInitializer }
        single { ReaderFactory(this)(it) as UserSyncUseCase }
        single { NoteStoreProviderModule(this)(it) as PendingEventStore }
        single { WrapperFactory(this)(it) }
        single { ReportServiceFactory(this)(it) }
        single { FirstMessageHandler() }
        single { ChatMessageSender(get(), get(), get(), get(), get(), get(), get(), get()) }
        single { ProfileRepositoryHolder(get()) }
    }
}
