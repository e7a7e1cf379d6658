/*
 * Holds one Gson instance, exposed read-only as the gson property.
 */
package app.json

import com.google.gson.Gson

class GsonProvider(val gson: Gson)
