@file:JvmName("PreferencesExtensions")

package com.evterex.preferences

import android.content.SharedPreferences

/** Stores the string under [key] (a null value removes it); written in the background. */
fun SharedPreferences.put(key: String, value: String?) {
    edit().putString(key, value).apply()
}
