/*
 * Koin module of four app-wide singletons, each made once on first request by an app.di factory; a
 * cast after the call sets the type Koin files the instance under.
 */
package com.evterex.di

import app.audio.AudioCacheManager
import app.di.ChatMediaDirectoryFactory
import app.di.AudioCacheManagerFactory
import app.di.NetworkMonitorFactory
import app.di.SoundPlayerFactory
import app.prefs.SoundPlayer
import app.sync.presentation.camera.ChatMediaDirectory
import app.ui.util.NetworkMonitor
import org.koin.dsl.module

object AppContextHolder {

    val module = module {
        single { ChatMediaDirectoryFactory(this)(it) as ChatMediaDirectory }
        single { AudioCacheManagerFactory(this)(it) as AudioCacheManager }
        single { NetworkMonitorFactory(it) }
        single { SoundPlayerFactory()(it) as SoundPlayer }
    }
}
