/*
 * Groups one chat with its messages, its participants and an unread record that may be null.
 */
package app.domain.entity

class ChatBundle(
    val chat: ChatEntity,
    val messagesList: List<MessageDomainEntity>,
    val participantList: List<ParticipantDomainEntity>,
    val unread: ChatUnreadDomainEntity?
)
