package app.presentation.profile.account

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import app.account.profile.deleteaccount.DeleteAccountFragment
import app.ui.base.BaseFragment
import a.j.a.c.d.r.j
import com.evterex.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import z2.a.a.h.a.b

class AccountFragment : BaseFragment() {

    /**
     * Creates a new AccountFragment on every call, never a shared instance.
     */
    class AccountFragmentFactory : b() {

        override fun a(): Fragment {
            return AccountFragment()
        }

    }

    /**
     * Koin resolves this lazily on first access.
     */
    override val viewModel: AccountViewModel by viewModel()

    override fun getLayoutId(): Int {
        return R.layout.fragment_account
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView() cannot throw here because onViewCreated runs after the view exists.
        j.a(requireView().findViewById<ImageButton>(R.id.btnBack)) {
            viewModel.router.a()
        }

        j.a(requireView().findViewById<AppCompatButton>(R.id.btnSignOut)) {
            // If the fragment is detached, activity is null and the tap does nothing.
            activity?.apply {
                // the trailing null and 32 leave the last parameter at its default
                j.a(
                    this,
                    R.string.screen_account_sign_out_question,
                    R.string.screen_account_sign_out_dialog_body,
                    true,
                    Pair(getString(R.string.screen_account_sign_out), SignOutAction(this@AccountFragment)),
                    Pair(getString(R.string.text_cancel), null),
                    null,
                    32
                )
            }
        }

        // A fresh provider is passed on each tap.
        j.a(requireView().findViewById<AppCompatButton>(R.id.btnDeleteAccount)) {
            viewModel.router.b(DeleteAccountFragment.FragmentProvider())
        }
    }

}
