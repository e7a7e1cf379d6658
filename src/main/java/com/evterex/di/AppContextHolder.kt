package com.evterex.di

import org.koin.dsl.module

object AppContextHolder {

    val module = module {
    }
}
