package app.chat.admin

import android.view.View
import app.chat.model.UserUIModel

/** Click listener of a member row: runs action on the member the row shows at click time. */
class ModelActionLambda(
    private val holder: AdminViewHolder,
    private val action: (UserUIModel) -> Unit
) : (View) -> Unit {

    override fun invoke(view: View) {
        action(holder.model)
    }
}
