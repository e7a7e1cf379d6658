/*
 * Holds the SharedPreferences that VendorIdProvider reads and stores the vendor id in.
 */
package app.sync.work

import android.content.Context
import android.content.SharedPreferences

class PreferenceStore(
    context: Context,
    val prefs: SharedPreferences
)
