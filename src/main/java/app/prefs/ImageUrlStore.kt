package app.prefs

import android.content.SharedPreferences

class ImageUrlStore(val prefs: SharedPreferences) {

    /**
     * Held in memory only, so the first save after creating this instance always writes.
     */
    var imageUrl: String? = null
    var savedAtMillis: Long? = null

    val text: String?
        get() = prefs.getString("text", null)

    val image: String?
        get() = prefs.getString("image", null)

    /**
     * Example: saved at 1000 ms, the same url is skipped at 5999 ms and written at 6000 ms.
     */
    fun saveImage(url: String?) {
        // The same url is stored again only once 5 seconds have passed since the last save.
        if (url != imageUrl || System.currentTimeMillis() >= (savedAtMillis ?: 0L) + 5000) {
            imageUrl = url
            savedAtMillis = System.currentTimeMillis()
            prefs.edit().putString("image", url).apply()
        }
    }
}
