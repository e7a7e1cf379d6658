/*
 * Header row of the group details list, with the name and description fields and the member count.
 * bind fills the fields, attaches edit listeners and focuses the name field with the keyboard.
 * setTextWatchers then forwards every text change to the caller's callbacks and shows an error
 * while the name is empty.
 */
package app.chat.admin

import android.view.View
import android.view.ViewGroup
import app.ui.extensions.replaceBy
import app.ui.extensions.replaceSelectionBy
import com.evterex.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.vh_header_create_group_chat_details.*
import app.ui.extensions.afterTextChanged
import app.ui.extensions.getString
import app.ui.extensions.inflate
import app.ui.extensions.onTextChanged
import app.util.showSoftInput

internal class GroupDetailsHeaderHolder(override val containerView: View) : ChatDetailsAdapter.ContainerViewHolder(containerView), LayoutContainer {

    fun bind(groupName: String, groupDescription: String, membersCount: Int) {
        etGroupName.setText(groupName)
        etGroupDescription.setText(groupDescription)
        // membersCount is formatted into a string resource.
        tvMembersCount.text = containerView.resources.getString(R.string.screen_create_chat_members_count, membersCount)

        etGroupName
                .afterTextChanged {
                    if (it != null) {
                        // After each edit the field's text is passed through replaceBy and
                        // replaceSelectionBy with a single space; the description field below gets
                        // the same treatment.
                        it.replaceBy(" ")
                        it.replaceSelectionBy(" ")
                    }
                }
        etGroupDescription
                .afterTextChanged {
                    if (it != null) {
                        it.replaceBy(" ")
                        it.replaceSelectionBy(" ")
                    }
                }
        etGroupName.showSoftInput()
    }

    fun setTextWatchers(groupNameWatcher: (String) -> Unit, groupDescriptionWatcher: (String) -> Unit) {
        etGroupName
                .onTextChanged { groupNameWatcher(it) }
        etGroupDescription
                .onTextChanged { groupDescriptionWatcher(it) }
        etGroupName
                .onTextChanged {
                    // This check runs on every change, so clearing the name shows the error at
                    // once and typing one character removes it.
                    if (it.isEmpty()) {
                        layoutGroupName.error = getString(R.string.screen_create_chat_name_empty_error)
                        layoutGroupName.isErrorEnabled = true
                    } else {
                        layoutGroupName.isErrorEnabled = false
                    }
                }
    }

    companion object {
        fun create(parent: ViewGroup): GroupDetailsHeaderHolder {
            return GroupDetailsHeaderHolder(parent.inflate(R.layout.vh_header_create_group_chat_details))
        }
    }
}
