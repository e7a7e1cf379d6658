/*
 * Shows a SUB section header. bind puts the model's name in the title view and throws for any
 * other type, since the adapter sends only SUB rows here.
 */
package app.chat.recipient.list

import android.view.View
import android.widget.TextView
import app.chat.model.ChatType
import app.chat.model.RecipientUIModel
import app.sync.ViewIds

class SubHeaderViewHolder(containerView: View)
    : RecipientsAdapter.BaseRecipientViewHolder(containerView)
{

    override fun bind(model: RecipientUIModel){
        if (model.type != ChatType.SUB) {
            throw IllegalStateException("Wrong view holder for RecipientUIModel")
        }
        containerView.findViewById<TextView>(ViewIds.tvTitle)
                .text = model.name
    }

}
