/*
 * Turns typing participant IDs into display names as an RxJava map step.
 */
package app.chat.handlers

import app.chat.model.ParticipantUIModel
import io.reactivex.functions.Function

// Maps participant IDs to display names, dropping unknown/blank entries.
class AuthorNameFilter(
    private val usersById: Map<String, ParticipantUIModel>
) : Function<List<String>, List<String?>> {
    override fun apply(typingIds: List<String>): List<String?> {
        // Unknown IDs and blank names are dropped, so the output may be shorter than the input.
        return typingIds
            .map { usersById[it]?.displayName }
            .filter { name -> name.isNullOrBlank().not() }
    }
}
