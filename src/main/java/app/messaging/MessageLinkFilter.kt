package app.messaging

import app.chat.router.ChatMessageType
import app.chat.payload.MessageSendPayload
import app.message.options.ForwardedMessageOptions
import app.message.options.MessagePathsProvider
import app.util.parseMessageOptions
import com.google.gson.Gson

/**
 * Check string body if allowed host exist in it.
 * @return true if message does not contain not allowed host.
 */
object MessageLinkFilter {
    /**
     * Each entry is a scheme plus host prefix. Matches are case-insensitive and must end at a
     * boundary (see isOnHost).
     */
    val ALLOWED_HOSTS = listOf(
        "https://messenger.example",
        "https://storage-staging.example",
        "https://cdn.messenger.example",
        "https://qa.messenger.example",
        "https://storage-qa.example",
        "https://messenger-prod.example",
        "https://messenger-mobile.example",
        "https://storage-production.example"
    )

    fun hasOnlyAllowedLinks(
        gson: Gson,
        payload: MessageSendPayload
    ): Boolean {
        // A FORWARDED message is unwrapped down to the original message, and each forwarded
        // level's options must parse to ForwardedMessageOptions or the cast throws.
        var rootMessageOptions = parseMessageOptions(gson, payload.messageType, payload.options)
        var forwarded = payload.messageType == ChatMessageType.FORWARDED
        while (forwarded) {
            val forwardedOptions = (rootMessageOptions as ForwardedMessageOptions)
            forwarded = forwardedOptions.message.messageType == ChatMessageType.FORWARDED
            rootMessageOptions = parseMessageOptions(gson, forwardedOptions.message.messageType, forwardedOptions.message.options)
        }

        // Payloads with no paths, or only null paths, pass.
        if (rootMessageOptions is MessagePathsProvider) {
            val paths = rootMessageOptions.paths.filterNotNull()
            if (paths.isNotEmpty()) {
                return paths.all { path ->
                    ALLOWED_HOSTS.any { host -> isOnHost(path.trim(), host) }
                }
            }
        }
        return true
    }

    private fun isOnHost(path: String, host: String): Boolean {
        if (!path.startsWith(host, ignoreCase = true)) return false
        return path.length == host.length || path[host.length] in "/?#"
    }
}
