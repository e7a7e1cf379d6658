/*
 * Turns a pair of lists, chats first and users second, into one flat list with sections for
 * display. Up to five chats with a positive lastMessagesCount form the frequent section. Dated
 * chats taken from the end of the chat list form the recent section, sorted newest first. Users
 * form the other section, except those already in a dated one-to-one chat. Each section that has
 * items gets a header item made by createSub, titled with a string from the view model.
 */
package app.chat.recipient.list

import app.chat.model.RecipientUIModel
import com.evterex.R
import io.reactivex.functions.Function

internal class RecipientListMapper(
        private val viewModel: RecipientsViewModel
) : Function<Pair<List<RecipientUIModel>, List<RecipientUIModel>>, List<RecipientUIModel>> {

    override fun apply(composition: Pair<List<RecipientUIModel>, List<RecipientUIModel>>): List<RecipientUIModel> {
        if (composition.first.isEmpty() && composition.second.isEmpty()) {
            // Nothing to group when both lists are empty
            return composition.first
        }

        // Collects the participant ids of one-to-one chats with a positive date, so that users
        // already reachable through such a chat are left out of the other section.
        val participantsFromChats = composition.first
                .asSequence()
                .filter { !it.isGroupChat }
                .filter { it.lastMessageDate > 0 }
                .map { it.participantIds }
                .flatten()
                .toSet()

        // Get frequently contactd chats
        val frequentChats = composition.first
                .filter { it.lastMessagesCount > 0 }
                .take(5)

        // Get 'recent' chats
        val recentChats = composition.first
                .takeLast(composition.first.size - frequentChats.size)
                .filterNot { it.lastMessageDate <= 0 }
                .sortedWith(RecipientDateComparator())

        // Other contacts
        val otherContacts = composition.second
                .filterNot { participantsFromChats.contains(it.id) }

        // Sections are added in a fixed order: frequent, recent, other. A header is added only
        // when its section has items. For example, with no frequent chats the list starts at the
        // recent header.
        val items = arrayListOf<RecipientUIModel>()

        // Frequently contacted chats
        if (frequentChats.isNotEmpty()) {
            items.add(RecipientUIModel.createSub(viewModel.getString2(R.string.screen_recipient_frequently)))
            items.addAll(frequentChats)
        }

        if (recentChats.isNotEmpty()) {
            items.add(RecipientUIModel.createSub(viewModel.getString2(R.string.screen_recipient_subtitle_chats)))
            items.addAll(recentChats)
        }

        if (otherContacts.isNotEmpty()) {
            items.add(RecipientUIModel.createSub(viewModel.getString2(R.string.screen_recipient_subtitle_other)))
            items.addAll(otherContacts)
        }

        return items
    }
}
