/*
 * Binds one EmptyStateParams variant onto an already inflated empty-state layout, then shows the
 * root. Child views are looked up by id through a lazily created map. bindState sets the title,
 * description and action button from the params, wires the action and compose clicks to the
 * optional callbacks, and makes the container visible last.
 */
package presentation.emptystate

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.evterex.R


import kotlinx.android.extensions.LayoutContainer

import java.util.HashMap
import app.ui.extensions.getString
import app.ui.extensions.gone
import app.ui.extensions.invisible
import app.ui.extensions.onClick
import app.ui.extensions.visible

internal class EmptyStateView(
    override val containerView: View,
    private val state: EmptyStateParams,
    private val onComposeClick: ((Unit) -> Unit)? = null,
    private val onActionClick: ((Unit) -> Unit)? = null,
) : LayoutContainer {

  /**
   * Created on the first findCachedView call and reused for every later lookup.
   */
  private var viewCache: HashMap<Int, View?>? = null

  private fun findCachedView(viewId: Int) = (viewCache
      ?: HashMap<Int, View?>().also { viewCache = it })
      .getOrPut(viewId) { containerView.findViewById(viewId) }

  fun bindState() {
    if (state.titleRes == null) (findCachedView(R.id.tvEmptyState) as TextView).invisible()
    else (findCachedView(R.id.tvEmptyState) as TextView).text = getString(state.titleRes)
    // A null id keeps the description's space (invisible), while -1 removes it from layout (gone).
    when (state.descriptionRes) {
      null -> (findCachedView(R.id.tvDescription) as TextView).invisible()
      -1 -> (findCachedView(R.id.tvDescription) as TextView).gone()
      else -> (findCachedView(R.id.tvDescription) as TextView).text = getString(state.descriptionRes)
    }
    // With no button id the action button is gone; otherwise every bind shows it, sets its label
    // and sets its click handler.
    when (state.buttonRes) {
      null -> (findCachedView(R.id.btnAction) as AppCompatButton).gone()
      else -> {
        (findCachedView(R.id.btnAction) as AppCompatButton).visible()
        (findCachedView(R.id.btnAction) as AppCompatButton).text = getString(state.buttonRes)
        (findCachedView(R.id.btnAction) as AppCompatButton).onClick {
          onActionClick?.invoke(Unit)
        }
      }
    }
    // The compose button is only touched for InviteHeaderParams; other variants leave it as the
    // layout declares it.
    if (state is EmptyStateParams.InviteHeaderParams) {
      (findCachedView(R.id.btnCompose) as AppCompatButton).visible()
      (findCachedView(R.id.btnCompose) as AppCompatButton).onClick {
        onComposeClick?.invoke(Unit)
      }
    }

    containerView.visible()
  }
}
