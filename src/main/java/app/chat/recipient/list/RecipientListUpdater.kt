/*
 * Sends each finished recipient list to recipientsLiveData with setValue, which LiveData requires
 * on the main thread.
 */
package app.chat.recipient.list

import app.chat.model.RecipientUIModel

internal class RecipientListUpdater(
        private val viewModel: RecipientsViewModel
) : (List<RecipientUIModel>) -> Unit {

    override fun invoke(value: List<RecipientUIModel>) {
        viewModel.recipientsLiveData.setValue(value)
    }
}
