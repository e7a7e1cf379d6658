package com.evterex.data.provider.contacts

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.repo.book.BookRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject

class ContactJobService : JobService() {
    private val repository: BookRepository by inject()
    private val disposables = CompositeDisposable()

    // Called by the Android system when it's time to run the job
    override fun onStartJob(parameters: JobParameters): Boolean {

        // Ensure we have read contacts permission
        val hasPermission = ContextCompat.checkSelfPermission(applicationContext, android.Manifest.permission.READ_CONTACTS)

        // Returning true means work continues on the Rx subscription, so both callbacks must call
        // jobFinished.
        return if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            // An error asks for a reschedule; completion reports that no retry is needed.
            val completable = repository.clearAll()
            completable
                .subscribeBy(
                    onError = { jobFinished(parameters, true) },
                    onComplete = { jobFinished(parameters, false) })
                .addTo(disposables)

            true
        } else {
            // Returning false ends the job at once, and it is not rescheduled.
            false
        }
    }

    // Called if the job was cancelled before being finished
    override fun onStopJob(parameters: JobParameters): Boolean {
        // After disposal, neither jobFinished callback fires for this run.
        disposables.clear()
        // Answers the question: "Should this job be retried?"
        return true
    }
}
