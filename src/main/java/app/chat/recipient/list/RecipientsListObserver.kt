/*
 * Replaces both the adapter's full and visible lists with each emitted list, then redraws
 * everything. Any active search filter is undone until the next query change.
 */
package app.chat.recipient.list

import androidx.lifecycle.Observer
import app.chat.model.RecipientUIModel

class RecipientsListObserver(private val fragment: RecipientsFragment) : Observer<List<RecipientUIModel>> {
    override fun onChanged(recipients: List<RecipientUIModel>) {
        fragment.recipientsAdapter.allRecipients.clear()
        fragment.recipientsAdapter.allRecipients.addAll(recipients)
        fragment.recipientsAdapter.visibleRecipients.clear()
        fragment.recipientsAdapter.visibleRecipients.addAll(recipients)
        fragment.recipientsAdapter.notifyDataSetChanged()
    }
}
