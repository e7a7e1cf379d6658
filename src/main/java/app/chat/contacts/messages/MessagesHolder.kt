/*
 * Holds one ServerApi instance, exposed read-only as messagesRepo; no logic.
 */
package app.chat.contacts.messages

import app.data.local.ServerApi

class MessagesHolder constructor(val messagesRepo: ServerApi)
