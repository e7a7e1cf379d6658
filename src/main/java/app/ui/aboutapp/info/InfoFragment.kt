/*
 * Shows one info page in a WebView under a header whose title and height come from the fragment
 * arguments. InfoScreen packs an Int flag and an InfoType into the arguments bundle. onViewCreated
 * reads both, sizes the header, picks the title and page URL from the InfoType, and starts
 * loading. The progress indicator turned on here is turned off by InfoWebViewClient when the page
 * finishes. That client also shows the empty-state view when a main-frame request fails.
 */
package app.ui.aboutapp.info

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.base.BaseFragment
import com.evterex.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.terrakok.cicerone.android.support.SupportAppScreen
import app.ui.extensions.onClick

class InfoFragment : BaseFragment() {

    override fun getLayoutId(): Int =
        R.layout.fragment_info

    override val viewModel by viewModel<InfoViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showProgress(true)

        // A missing argument, or one of another type, throws IllegalStateException through error,
        // so the fragment must be built by InfoScreen.
        val createProfileScreen = arguments?.get("createProfileScreen") as? Int
            ?: error("Arg createProfileScreen is missing")

        // Any nonzero value adds the status bar height. AboutAppFragment passes 1, which gives
        // toolbar_height plus status_bar_height.
        val headerHeight = if (createProfileScreen != 0) {
            resources.getDimensionPixelSize(R.dimen.toolbar_height) +
                    resources.getDimensionPixelSize(R.dimen.status_bar_height)
        } else {
            resources.getDimensionPixelSize(R.dimen.toolbar_height)
        }
        val header = requireView().findViewById<View>(R.id.vHeader)
        header.layoutParams = header.layoutParams.apply { height = headerHeight }

        val title = requireView().findViewById<TextView>(R.id.tvTitle)
        val infoType = arguments?.get("infoType") as? InfoType ?: error("Arg infoType is missing")
        // InfoType is sealed, so these when expressions need no else branch, and a new subtype
        // will not compile until it is handled here.
        title.text = when (infoType) {
            is InfoType.FaqInfoType -> getString(R.string.screen_about_app_faq)
            is InfoType.PrivacyPolicyInfoType -> getString(R.string.screen_about_app_privacy_policy)
            is InfoType.TermsInfoType -> getString(R.string.screen_about_app_terms_and_conditions)
        }

        val webView = requireView().findViewById<WebView>(R.id.webView)
        val webSettings = webView.settings
        // Uses a cached copy whenever one exists, even a stale one, and goes to the network only
        // otherwise.
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webView.webViewClient = InfoWebViewClient(this)
        val url = when (infoType) {
            is InfoType.FaqInfoType -> "https://company.example/sss.html"
            is InfoType.PrivacyPolicyInfoType -> "https://company.example/gizlilik.html"
            is InfoType.TermsInfoType -> "https://company.example/kullanim.html"
        }
        webView.loadUrl(url)

        requireView().findViewById<ImageButton>(R.id.ibBack).onClick {
            viewModel.router.exit()
        }
    }

    class InfoScreen(val createProfileScreen: Int, val infoType: InfoType) : SupportAppScreen() {
        override fun getFragment(): Fragment =
            InfoFragment().apply {
                arguments = bundleOf(
                    "createProfileScreen" to createProfileScreen,
                    "infoType" to infoType
                )
            }
    }
}
