/*
 * Keeps mutable input state in a view model: user items, search text, draft text and an optional
 * image URI.
 */
package app.chat.handlers

import android.app.Application
import android.net.Uri
import app.ui.base.BaseViewModel
import app.chat.model.UserUIModel

internal class ChatInputViewModel(application: Application) : BaseViewModel(application) {

  val chatItems = mutableListOf<UserUIModel>()
  var searchText = ""

  var draftText = ""
  var imageUri: Uri? = null
}
