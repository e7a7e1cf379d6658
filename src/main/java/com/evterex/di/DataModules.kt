package com.evterex.di

import org.koin.dsl.module

object DataModules {

    val module = module {
    }
}
