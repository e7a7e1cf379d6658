package app.network

import android.content.Context
import com.evterex.R

/**
 * Where the app's server lives: the string resources server_base_url and server_websocket_url. A
 * system property of the same name takes precedence, so tests and a local start can point the app
 * at another server (the replacement in stubs/server on a free port).
 */
object ServerSettings {

    fun baseUrl(context: Context): String =
        System.getProperty("server_base_url") ?: context.getString(R.string.server_base_url)

    fun webSocketUrl(context: Context): String =
        System.getProperty("server_websocket_url") ?: context.getString(R.string.server_websocket_url)
}
