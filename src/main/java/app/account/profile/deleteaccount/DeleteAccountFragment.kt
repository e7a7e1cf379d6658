/*
 * Shows the delete-account screen and routes its input to DeleteAccountViewModel. Four check boxes
 * report their states to the view model, which decides whether the delete button is enabled and
 * publishes that through LiveData observed here. The back button leaves through the router. The
 * delete button asks for confirmation in a dialog whose confirm choice runs SignOutAction, which
 * starts the deletion.
 */
package app.account.profile.deleteaccount

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.sync.ViewIds
import app.ui.base.BaseFragment
import com.evterex.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.terrakok.cicerone.android.support.SupportAppScreen
import app.ui.extensions.onCheckedChanged
import app.ui.extensions.onClick
import app.util.showAlertDialog

class DeleteAccountFragment : BaseFragment() {
    /**
     * Cicerone screen key; each navigation to it builds a fresh fragment.
     */
    class FragmentProvider : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return DeleteAccountFragment()
        }
    }

    /**
     * Resolved by Koin on first use, scoped to this fragment.
     */
    override val viewModel: DeleteAccountViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Click handlers dispatch on their index: 0 exits the screen and 1 opens the confirmation
        // dialog.
        requireView().findViewById<ImageButton>(ViewIds.btnBack).onClick(DeleteAccountClickHandler(0, this))

        requireView().findViewById<AppCompatButton>(ViewIds.btnDeleteAccount).onClick(DeleteAccountClickHandler(1, this))

        // Each box's index is its slot in the view model's four-entry state array, so these
        // indexes must stay distinct and within 0..3.
        requireView().findViewById<CheckBox>(ViewIds.cbListItem1).onCheckedChanged(CheckBoxListener(0, this))
        requireView().findViewById<CheckBox>(ViewIds.cbListItem2).onCheckedChanged(CheckBoxListener(1, this))
        requireView().findViewById<CheckBox>(ViewIds.cbListItem3).onCheckedChanged(CheckBoxListener(2, this))
        requireView().findViewById<CheckBox>(ViewIds.cbListItem4).onCheckedChanged(CheckBoxListener(3, this))

        // Tied to the view lifecycle, so updates stop once the view is destroyed; the button keeps
        // its layout state until the first value arrives.
        viewModel.btnDeleteAccountEnable.observe(viewLifecycleOwner, Observer<Boolean> { state ->
            requireView().findViewById<AppCompatButton>(ViewIds.btnDeleteAccount)
                    .isEnabled = state
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_account_delete

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class DeleteAccountClickHandler(private val index: Int,
                                            private val fragment: DeleteAccountFragment)
        : (View) -> Unit {
        override fun invoke(view: View) {
            when (index) {
                0 -> fragment.viewModel.router.exit()
                // The dialog needs a live activity, so a click while the fragment is detached does
                // nothing. Confirm runs SignOutAction and cancel passes no action.
                1 -> fragment.activity?.let { activity ->
                    activity.showAlertDialog(R.string.screen_delete_account_delete_account_question, R.string.screen_delete_account_delete_account_dialog_body, true, activity.resources
                                    .getString(R.string.screen_delete_account_dialog_confirm)
                                    to SignOutAction(fragment), activity.resources
                                    .getString(R.string.text_cancel) to null)
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Relays one check box's new state to the view model under its fixed index.
     */
    private class CheckBoxListener(private val index: Int,
                                   private val fragment: DeleteAccountFragment)
        : (Boolean) -> Unit {
        override fun invoke(state: Boolean) {
            when (index) {
                0, 1, 2, 3 -> fragment.viewModel.updateEnabledState(index, state)
                else -> throw NullPointerException()
            }
        }
    }
}
