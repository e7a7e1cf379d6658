package com.evterex.util.boot

import a3.a.a_2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any action other than boot completion is ignored here.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            a_2.d.a("Boot completed. Starting FCM service")
        }
    }
}
