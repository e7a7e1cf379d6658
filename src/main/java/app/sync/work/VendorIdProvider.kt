/*
 * Returns a stable vendor id. It tries the value saved in preferences first, then the Firebase
 * instance id, then a random UUID, and stores whichever new value it picks.
 */
package app.sync.work

import com.google.firebase.iid.FirebaseInstanceId
import java.util.UUID
import java.util.concurrent.Callable

class VendorIdProvider(
    private val store: PreferenceStore
) : Callable<String?> {
    override fun call(): String? {
        var vendorId = store.prefs.getString(VENDOR_ID_KEY, null)
        if (vendorId != null) return vendorId

        // Fall back to the Firebase instance id, then to a random UUID
        vendorId = FirebaseInstanceId.getInstance().id
        // Saving the Firebase id makes later calls return at the preferences lookup, and apply()
        // writes the value to disk asynchronously.
        vendorId?.also { store.prefs.edit().putString(VENDOR_ID_KEY, it).apply() }
        if (vendorId != null) return vendorId

        // This last fallback always produces a value, so null is returned only if the earlier
        // lookups return null and this branch is skipped.
        return UUID.randomUUID().toString().also {
            store.prefs.edit().putString(VENDOR_ID_KEY, it).apply()
        }
    }

    private companion object {
        const val VENDOR_ID_KEY = "VENDOR_ID_KEY"
    }
}
