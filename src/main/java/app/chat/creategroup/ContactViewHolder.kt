/*
 * Fixes the base contact row's options for this screen: check and click-indicator flags off,
 * long-click callback NONE, item-click callback SELECT, with the position listener passed straight
 * through.
 */
package app.chat.creategroup

import android.view.View
import app.account.session.AvatarLoader
import app.contacts.list.BaseContactViewHolder
import kotlinx.android.extensions.LayoutContainer

class ContactViewHolder(
    containerView: View,
    imageManager: AvatarLoader, itemClickListener: (Int) -> Unit
) : BaseContactViewHolder(
    containerView, imageManager,
    withCheck = false, withClickIndicator = false,
    longClickCallback = BaseContactViewHolder.ClickCallback.NONE,
    itemClickCallback = BaseContactViewHolder.ClickCallback.SELECT,
    itemClickListener = itemClickListener
), LayoutContainer
