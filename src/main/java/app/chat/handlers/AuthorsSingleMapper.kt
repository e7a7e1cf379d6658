package app.chat.handlers

import app.chat.model.ParticipantUIModel
import io.reactivex.Single
import io.reactivex.functions.Function

// Falls back to the resolved authors alone when no current user exists;
// otherwise merges the current user into the participants list.
class AuthorsSingleMapper(
    private val viewModel: ChatViewModel
) : Function<List<ParticipantUIModel>, Single<List<ParticipantUIModel>>> {

    override fun apply(authors: List<ParticipantUIModel>): Single<List<ParticipantUIModel>> {
        val currentUserId = viewModel.authManager.getUserId()
        // When currentUserId is null, the authors are emitted as given and no participant lookup
        // runs.
        return if (currentUserId == null) {
            Single.fromCallable(ListCallable(authors))
        } else {
            // The lookup result goes to f with AuthorsMerger, which appends the current user after
            // the authors.
            viewModel.participantsInteractor
                .getContact(currentUserId)
                .map(AuthorsMerger(authors))
        }
    }
}
