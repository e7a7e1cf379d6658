/*
 * Fixes the emoji, title, description and optional button string ids for each empty-state variant
 * as a closed set of subclasses, which EmptyStateView reads when binding.
 */
package presentation.emptystate

import com.evterex.R

internal sealed class EmptyStateParams(
    val emojiRes: Int?,
    val titleRes: Int?,
    val descriptionRes: Int?,
    val buttonRes: Int? = null
) {

  internal class EmptySearchParams : EmptyStateParams(
      R.string.contacts_screen_empty_list_emoji,
      R.string.contacts_screen_empty_search_title,
      R.string.contacts_screen_empty_search_description
  )

  internal class EmptyContactsParams : EmptyStateParams(
      R.string.contacts_screen_empty_list_emoji,
      R.string.contacts_screen_empty_list_title,
      R.string.contacts_screen_empty_list_description
  )

  internal class AllowAccessParams : EmptyStateParams(
      R.string.contacts_screen_allow_emoji,
      R.string.contacts_screen_allow_title,
      R.string.contacts_screen_allow_description,
      R.string.allow_access
  )

  /**
   * Passes -1 as description so EmptyStateView hides that text with gone instead of leaving blank
   * space.
   */
  internal class BlockedUsersEmptyParams : EmptyStateParams(
      R.string.screen_blocked_users_empty_emoji,
      R.string.screen_blocked_users_header,
      -1
  )

  /**
   * Only variant that makes EmptyStateView show the compose button; its emoji and description are
   * -1.
   */
  internal class InviteHeaderParams : EmptyStateParams(
      -1,
      R.string.screen_chats_invite_header,
      -1
  )
}
