package com.evterex.di

import org.koin.dsl.module

object DomainModules {

    val module = module {
    }
}
