package com.evterex.di

import app.audio.AudioCacheManager
import app.di.AndroidProviderFactory
import app.di.ContextWrapperProvider
import app.di.LoaderFactory2
import app.di.StateHolderFactory
import app.prefs.SoundPlayer
import app.sync.presentation.camera.ChatMediaDirectory
import app.ui.util.NetworkMonitor
import org.koin.dsl.module

object AppContextHolder {

    val module = module {
        single { AndroidProviderFactory(this)(it) as ChatMediaDirectory }
        single { ContextWrapperProvider(this)(it) as AudioCacheManager }
        single { LoaderFactory2(it) }
        single { StateHolderFactory()(it) as SoundPlayer }
    }
}
