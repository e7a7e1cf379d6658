package app.message.options

/** The options a forwarded reply is sent with: its own text only. */
typealias ReplyMessageParser = TextMessageOptions
