/*
 * Binds contacts in a group-creation list, marks where each first-letter section starts and ends,
 * and shows a check mark for contacts the selection callback reports as chosen. The view holder
 * reports a click by position, and that position is mapped back through filteredContacts to the
 * inherited item click listener. Avatars load through the image manager when a contact has one;
 * otherwise a drawable from AvatarFactory, built from the name or phone in the accent color, is
 * set.
 */
package app.chat.creategroup

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AvatarLoader
import app.chat.model.AbsContact
import app.chat.model.UserUIModel
import app.chat.contacts.ContactsAdapter
import app.ui.util.AvatarFactory
import com.evterex.R
import kotlinx.android.synthetic.main.vh_contact_create_group.*
import app.ui.extensions.inflate
import app.ui.extensions.onClick
import app.ui.extensions.visible

/**
 * selectionHandler is called on every bind, and its Boolean alone decides whether the check mark
 * is visible.
 */
class ContactSelectionAdapter(imageManager: AvatarLoader,
                              clickListener: (AbsContact) -> Unit,
                              filterCountListener: (Int) -> Unit,
                              private val selectionHandler: (UserUIModel) -> Boolean)
    : ContactsAdapter(imageManager, clickListener = clickListener, filterCountListener = filterCountListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            ContactViewHolder(parent.inflate(R.layout.vh_contact_create_group), imageManager) {
                // The holder passes its adapter position, which indexes filteredContacts, so it
                // must match the filtered list being shown.
                itemClickListener.invoke(filteredContacts[it])
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Section bounds are detected by a change of the first character of the name
        val isFirst = position == 0 ||
                filteredContacts[position - 1].displayName.first() !=
                filteredContacts[position].displayName.first()

        // The lastIndex test runs first, so position + 1 is never read past the end. For example,
        // with "Ann" and "Bob" at 0 and 1, each row is both first and last of its section.
        val isLast = position == filteredContacts.lastIndex ||
                filteredContacts[position].displayName.first() !=
                filteredContacts[position + 1].displayName.first()

        val groupContactViewHolder = holder as ContactViewHolder
        // Assumes every filtered item is a UserUIModel; any other AbsContact fails this cast.
        val userUiModel = filteredContacts[position] as UserUIModel
        groupContactViewHolder.bind(userUiModel, isFirst, isLast)
        userUiModel.avatar?.let {
            groupContactViewHolder.imageManager.loadContactAvatar(groupContactViewHolder.ivPhoto, it.originalPath,
                    userUiModel.contactName ?: userUiModel.phone, userUiModel.id)
        } ?: run {
            groupContactViewHolder.ivPhoto.setImageDrawable(AvatarFactory.createAvatar(userUiModel.name ?: userUiModel.phone,
                    ContextCompat.getColor(groupContactViewHolder.ivPhoto.context, R.color.colorAccent)))
        }
        groupContactViewHolder.tvName.text = userUiModel.displayName
        // A new CheckClickListener is attached on each bind, so a recycled holder never keeps a
        // listener tied to its earlier row.
        groupContactViewHolder.checkClickListener.onClick(CheckClickListener(groupContactViewHolder))
        val hasChecked = selectionHandler(userUiModel)
        groupContactViewHolder.ivCheck.visible(hasChecked)
    }
}
