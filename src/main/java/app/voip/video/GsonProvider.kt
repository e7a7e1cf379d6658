/*
 * Holds one Gson instance and exposes it read-only through its gson property.
 */
package app.voip.video

import com.google.gson.Gson

class GsonProvider(val gson: Gson)
