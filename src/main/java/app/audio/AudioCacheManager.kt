package app.audio

import android.content.Context

/**
 * The type Audio cache manager.
 */
class AudioCacheManager(private val context: Context)
