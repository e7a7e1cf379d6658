/*
 * Error callback that logs one fixed message to the Android log.
 */
package com.jallaza.videotrim.view

import android.util.Log

internal object ErrorLogger: (Throwable) -> Unit{

    override fun invoke(p1: Throwable) {
        Log.e("VideoTrimmer", "Can't make video timeline")
    }
}
