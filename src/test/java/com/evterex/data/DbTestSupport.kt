package com.evterex.data

import org.robolectric.RuntimeEnvironment
import app.di.createDatabase
import com.evterex.data.db.AppDatabase
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

/**
 * The database as the app builds it (app.di.createDatabase: file "laffdb", WAL). Room refuses the
 * main thread, which is the test thread under Robolectric, so reads and writes run on another one.
 */
open class DbTestSupport {
    private val worker = Executors.newSingleThreadExecutor()
    val db: AppDatabase by lazy { createDatabase(RuntimeEnvironment.getApplication()) }

    fun <T> io(block: () -> T): T = worker.submit(block).get()

    fun <T> Single<T>.await(): T = subscribeOn(Schedulers.io()).blockingGet()
    fun <T> Maybe<T>.await(): T? = subscribeOn(Schedulers.io()).blockingGet()
    fun Completable.await() = subscribeOn(Schedulers.io()).blockingAwait()

    fun close() {
        db.close()
        worker.shutdown()
    }
}
