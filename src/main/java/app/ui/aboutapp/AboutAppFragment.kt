/*
 * Shows the about-app screen and wires its buttons: back leaves the screen through the Cicerone
 * router, contact opens an email app through a mailto intent, and the FAQ, privacy policy and
 * terms buttons push an InfoFragment screen with the matching InfoType. All navigation goes
 * through the router held by the Koin-injected view model. Both nested screen classes build a new
 * instance of this fragment.
 */
package app.ui.aboutapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import app.ui.aboutapp.info.InfoFragment
import app.ui.aboutapp.info.InfoType
import app.ui.base.BaseFragment
import com.evterex.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.terrakok.cicerone.android.support.SupportAppScreen
import app.ui.extensions.onClick

class AboutAppFragment : BaseFragment() {

    override fun getLayoutId(): Int =
        R.layout.fragment_about_app

    /**
     * Koin resolves this lazily on first access, so it is read only inside click handlers after
     * the view exists.
     */
    override val viewModel by viewModel<AboutAppViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageButton>(R.id.ibBack).onClick {
            viewModel.router.exit()
        }
        requireView().findViewById<AppCompatButton>(R.id.btnContactUs).onClick {
            // An empty mailto: URI leaves the recipient blank, and ACTION_SENDTO restricts the
            // chooser to apps that handle that scheme.
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))
        }
        requireView().findViewById<AppCompatButton>(R.id.btnFaq).onClick {
            // The 1 is nonzero, so InfoFragment sizes its header to toolbar height plus status bar
            // height.
            viewModel.router.navigateTo(InfoFragment.InfoScreen(1, InfoType.FaqInfoType))
        }
        requireView().findViewById<AppCompatButton>(R.id.btnPrivacyPolicy).onClick {
            viewModel.router.navigateTo(InfoFragment.InfoScreen(1, InfoType.PrivacyPolicyInfoType))
        }
        requireView().findViewById<AppCompatButton>(R.id.btnTermsAndConditions).onClick {
            viewModel.router.navigateTo(InfoFragment.InfoScreen(1, InfoType.TermsInfoType))
        }
    }

    class AboutAppFragmentFactory : SupportAppScreen() {
        override fun getFragment(): Fragment = AboutAppFragment()
    }

    /** The screen under the name the settings rows (unnamed.SettingsClickLambda) use. */
    class Screen : SupportAppScreen() {
        override fun getFragment(): Fragment = AboutAppFragment()
    }
}
