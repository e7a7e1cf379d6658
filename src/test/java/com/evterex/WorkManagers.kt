package com.evterex

import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkManagerInitializer
import androidx.work.impl.constraints.trackers.Trackers
import org.robolectric.Robolectric

/**
 * Starts WorkManager as the manifest's initializer does on a device (Robolectric starts no providers), a new one
 * for each test: WorkManager keeps its first instance and its constraint trackers in statics for the whole
 * process, bound to the first test's context and network, so those are cleared first.
 */
fun startWorkManager() {
    listOf(WorkManagerImpl::class.java to "sDelegatedInstance", WorkManagerImpl::class.java to "sDefaultInstance",
        Trackers::class.java to "sInstance").forEach { (type, field) ->
        type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
    Robolectric.setupContentProvider(WorkManagerInitializer::class.java)
}
