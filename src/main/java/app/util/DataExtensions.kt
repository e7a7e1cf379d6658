@file:JvmName("DataExtensions")

package app.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.concurrent.TimeUnit

/** Now, in nanoseconds since the epoch: the unit of every message and chat time in the app. */
fun currentTimestamp(): Long = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())

/** The object as a JSON object tree, written by [gson]. */
fun Any.toJson(gson: Gson): JsonObject = gson.toJsonTree(this).asJsonObject

/** True for a path or name with the .gif extension, in any case. */
fun String.isGif(): Boolean = endsWith(".gif", ignoreCase = true)

/** A stored user session as the domain status; the settings-dependent hidden flag starts false. */
fun app.data.model.UserSessionDbEntity.toDomainUserStatus(): app.domain.entity.UserStatusDomainEntity =
    app.domain.entity.UserStatusDomainEntity(userId, lastSeen, isOnline)
