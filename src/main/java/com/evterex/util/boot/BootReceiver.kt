/*
 * Receives system broadcasts and writes a debug log line only when the action is boot completion,
 * ignoring every other action.
 */
package com.evterex.util.boot

import timber.log.Timber

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            Timber.d("Boot completed. Starting FCM service")
        }
    }
}
