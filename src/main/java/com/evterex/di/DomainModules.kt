package com.evterex.di

import app.chat.keys.ChatIdEmitter
import app.chat.keys.PendingIdList
import app.core.di.RecordingStateFactory
import app.di.ItemFactoryProvider
import app.di.PlainProviderModule
import app.di.ResultProvider
import app.di.StateFactory
import app.di.StubProviderModule
import app.messaging.sync.SyncWorkTag
import app.sync.presentation.camera.RecordingState
import app.sync.work.WorkManagerHolder
import app.sync.work.WorkQueue
import org.koin.dsl.module

object DomainModules {

    val module = module {
        single { ItemFactoryProvider(it) as SyncWorkTag }
        single { PlainProviderModule(it) as WorkQueue }
        single { ResultProvider(it) as ChatIdEmitter }
        single { StateFactory(it) as PendingIdList }
        single { StubProviderModule(it) as WorkManagerHolder }
        single { RecordingStateFactory(it) as RecordingState }
    }
}
