/*
 * Appends the current user, when there is one, to a fixed list of participant UI models, as an
 * RxJava map step that builds a new list on each call.
 */
package app.chat.handlers

import app.chat.model.ParticipantUIModel
import app.chat.model.toParticipantUIModel as toParticipantUiModel
import app.domain.entity.UserDomainEntity
import app.ui.util.Optional
import io.reactivex.functions.Function

// Merges the current user into the authors list, if they exist.
class AuthorsMerger(
    private val authors: List<ParticipantUIModel>
) : Function<Optional<UserDomainEntity>, List<ParticipantUIModel>> {

    override fun apply(currentUser: Optional<UserDomainEntity>): List<ParticipantUIModel> {
        val allAuthors = mutableListOf<ParticipantUIModel>()
        allAuthors.addAll(authors)
        // When the Optional holds no value, nothing is added; otherwise the user is placed after
        // every given author.
        currentUser.value?.let { allAuthors.add(it.toParticipantUiModel()) }
        return allAuthors.toList()
    }
}
