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
import a.j.a.c.d.r.j
import com.evterex.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import z2.a.a.h.a.b

class DeleteAccountFragment : BaseFragment() {
    /**
     * Returns a new fragment instance on every call.
     */
    class FragmentProvider : b() {
        override fun a(): Fragment {
            return DeleteAccountFragment()
        }
    }

    override val viewModel: DeleteAccountViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        j.a(requireView().findViewById<ImageButton>(ViewIds.btnBack),
                DeleteAccountClickHandler(0, this))

        j.a(requireView().findViewById<AppCompatButton>(ViewIds.btnDeleteAccount),
                DeleteAccountClickHandler(1, this))

        // Indexes 0 to 3 must match the four entries in the view model's array.
        j.a(requireView().findViewById<CheckBox>(ViewIds.cbListItem1),
                CheckBoxListener(0, this))
        j.a(requireView().findViewById<CheckBox>(ViewIds.cbListItem2),
                CheckBoxListener(1, this))
        j.a(requireView().findViewById<CheckBox>(ViewIds.cbListItem3),
                CheckBoxListener(2, this))
        j.a(requireView().findViewById<CheckBox>(ViewIds.cbListItem4),
                CheckBoxListener(3, this))

        // The live data has no value until a check box changes. Until then, the button keeps the
        // enabled state it has in the layout.
        viewModel.btnDeleteAccountEnable.observe(this, Observer<Boolean> { state ->
            requireView().findViewById<AppCompatButton>(ViewIds.btnDeleteAccount)
                    .isEnabled = state
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_account_delete

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * One handler serves both buttons: index 0 is the back button and index 1 is the delete
     * button.
     */
    private class DeleteAccountClickHandler(private val index: Int,
                                            private val fragment: DeleteAccountFragment)
        : (View) -> Unit {
        override fun invoke(view: View) {
            when (index) {
                0 -> fragment.viewModel.router.a()
                // Deletion starts only after the user confirms in the dialog. The cancel button
                // has no action.
                1 -> fragment.activity?.let { activity ->
                    j.a(activity,
                            R.string.screen_delete_account_delete_account_question,
                            R.string.screen_delete_account_delete_account_dialog_body,
                            true,
                            activity.resources
                                    .getString(R.string.screen_delete_account_dialog_confirm)
                                    to SignOutAction(fragment),
                            activity.resources
                                    .getString(R.string.text_cancel) to null,
                            null,
                            32)
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Forwards check box changes by index. Any index outside 0 to 3 throws.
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
