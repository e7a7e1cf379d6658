package app.chat.handlers

import app.domain.entity.ParticipantDomainEntity

/**
 * A call started from the chat screen: its view model, the other participant (the callee) and
 * whether the call is a video call.
 */
class CallContext(
    val viewModel: ChatViewModel,
    val user: ParticipantDomainEntity,
    val isVideo: Boolean
)
