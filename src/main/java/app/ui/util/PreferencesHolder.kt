/*
 * Wraps one SharedPreferences instance in a class exposing it as preferences.
 */
package app.ui.util

import android.content.SharedPreferences

class PreferencesHolder(val preferences: SharedPreferences)
