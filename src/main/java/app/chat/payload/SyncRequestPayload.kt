/*
 * Gson body carrying a single timestamp, last_available_ts, for a sync request.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class SyncRequestPayload(
    @field:SerializedName("last_available_ts")
    val lastAvailableTs: Long
)
