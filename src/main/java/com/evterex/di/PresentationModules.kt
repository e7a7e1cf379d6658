package com.evterex.di

import org.koin.dsl.module

object PresentationModules {

    val module = module {
    }
}
