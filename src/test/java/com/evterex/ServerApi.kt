package com.evterex

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.MessengerServer

/** Retrofit for the server replacement as the app builds its APIs, with the session's Access-Token header when [token] gives one. */
fun MessengerServer.retrofit(token: () -> String?): Retrofit = Retrofit.Builder()
    .baseUrl(baseUrl)
    .client(OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request().newBuilder()
        token()?.let { request.header("Access-Token", it) }
        chain.proceed(request.build())
    }.build())
    .addConverterFactory(GsonConverterFactory.create())
    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    .build()
