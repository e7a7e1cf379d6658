/*
 * Shows the account screen and wires its three buttons: back leaves through the view model's
 * router, delete account pushes the delete screen, and sign out first asks for confirmation in a
 * dialog whose confirm entry runs SignOutAction with this fragment. Both screen classes build a
 * new AccountFragment, so either can be handed to the router.
 */
package app.presentation.profile.account

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import app.account.profile.deleteaccount.DeleteAccountFragment
import app.ui.base.BaseFragment
import com.evterex.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.terrakok.cicerone.android.support.SupportAppScreen
import app.ui.extensions.onClick
import app.util.showAlertDialog

class AccountFragment : BaseFragment() {

    class AccountFragmentFactory : SupportAppScreen() {

        override fun getFragment(): Fragment {
            return AccountFragment()
        }

    }

    /** The screen under the name the settings rows (unnamed.SettingsClickLambda) use. */
    class Screen : SupportAppScreen() {
        override fun getFragment(): Fragment = AccountFragment()
    }

    /**
     * Koin resolves the view model on first access, scoped to this fragment.
     */
    override val viewModel: AccountViewModel by viewModel()

    override fun getLayoutId(): Int {
        return R.layout.fragment_account
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.btnBack).onClick {
            viewModel.router.exit()
        }

        requireView().findViewById<AppCompatButton>(R.id.btnSignOut).onClick {
            // While the fragment is detached, activity is null and the tap shows no dialog.
            activity?.apply {
                // the trailing null and 32 leave the last parameter at its default
                this.showAlertDialog(R.string.screen_account_sign_out_question, R.string.screen_account_sign_out_dialog_body, true, Pair(getString(R.string.screen_account_sign_out), SignOutAction(this@AccountFragment)), Pair(getString(R.string.text_cancel), null))
            }
        }

        requireView().findViewById<AppCompatButton>(R.id.btnDeleteAccount).onClick {
            viewModel.router.navigateTo(DeleteAccountFragment.FragmentProvider())
        }
    }

}
