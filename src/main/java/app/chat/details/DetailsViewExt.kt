package app.chat.details

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import app.chat.admin.ChatDetailsAdapter

/** A view of the row by id; throws if the row has no such view. */
fun <T : View> ChatDetailsAdapter.ContainerViewHolder.findChildView(@IdRes id: Int): T =
    containerView.findViewById(id)

/** A string resource, read through the row's context. */
fun ChatDetailsAdapter.ContainerViewHolder.getStringRes(@StringRes id: Int): String =
    containerView.context.getString(id)

/** True while the view is GONE; setting false makes it VISIBLE. */
var View.gone: Boolean
    get() = visibility == View.GONE
    set(value) {
        visibility = if (value) View.GONE else View.VISIBLE
    }
