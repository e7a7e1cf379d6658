package com.evterex.di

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
import app.di.ActionFactory
import app.di.AdapterFactory
import app.di.ChapterMapperFactory
import app.di.ClientAdapterFactory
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
import app.voip.model.CallApi
import app.voip.video.VideoSessionManager
import app.voip.video.VoIpCallRepository
import com.evterex.domain.usecase.chats.CountUnreadMessagesUseCase
import org.koin.dsl.bind
import org.koin.dsl.module

object DomainModules {

    val module = module {
        single { ChapterMapperFactory(this)(it) as GetContactsUseCase }
        single { ClientAdapterFactory(this)(it) as ChatUsersUseCase }
        single { ActionFactory(this)(it) as CountriesRepoHolder }
        single { AdapterFactory(it) as VideoSessionManager }
        // Calls: the call API, its repository; the unread count shown in push notifications.
        single { CallApiFactory(this)(it) as CallApi }
        single { VoIpCallRepository(get()) }
        single { CountUnreadMessagesUseCase(get()) }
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

        // Sign-in: request and check the SMS code, register the push token.
        single { app.chat.lifecycle.RepositoryGuard(get()) }
        single { app.di.PipelineFactory(this)(it) as app.chat.lifecycle.RepositoryHolder }
        single { app.chat.lifecycle.ReadyCompletableProvider(get()) }
        single { app.core.di.ProfileUpdaterFactory(this)(it) }
        single { app.di.RemoteRepoProviderModule(this)(it) as app.validation.UsernameChecker }
    }
}
