/*
 * Wraps one Gson instance in a field exposed directly to Java.
 */
package app.di

import com.google.gson.Gson

class GsonHolder(@JvmField val gson: Gson)
