/*
 * Writes the selected count into the chat screen's counter label; once the count falls below one,
 * for example to 0 after the last item is deselected, selection mode is disabled.
 */
package app.chat.handlers

import com.evterex.R
import com.evterex.presentation.main.chat.ChatFragment
import com.evterex.presentation.main.chat.selection.SelectionMode
import kotlinx.android.synthetic.main.fragment_chat.*

class SelectionCountUpdater(private val fragment: ChatFragment) : (Int) -> Unit {

  override operator fun invoke(selectedCount: Int) {
    fragment.tvSelectCount.let {
      val resource = fragment.getString(R.string.screen_chat_selected, selectedCount)
      it.text = resource
    }
    if (selectedCount < 1) fragment.setSelectMode(SelectionMode.disabled())
  }

}
