package app.ui.aboutapp.info

import android.content.res.AssetManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.evterex.R
import java.io.BufferedInputStream
import java.io.InputStream
import app.ui.extensions.visible

class InfoWebViewClient(private val fragment: InfoFragment) : WebViewClient() {
    /**
     * Hides the progress that InfoFragment shows when loading starts.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        fragment.showProgress(false)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // Only a failed main-frame request shows the empty-state view, and nothing here hides
        // it again.
        if (request?.isForMainFrame != true) return
        val tvEmptyState = fragment.requireView().findViewById<TextView>(R.id.tvEmptyState)
        tvEmptyState.visible()
    }

    // Serves an empty local icon instead of loading the page's favicon
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // Only subresource requests whose path ends in /favicon.ico are replaced. Returning null
        // lets every other request load normally.
        request?.let {
            if (!it.isForMainFrame) {
                it.url?.path?.let {
                    if (it.endsWith("/favicon.ico")) {
                        try {
                            val assets: AssetManager? = view?.context?.assets
                            val inputStream: InputStream? = assets?.open("empty_favicon.ico")
                            val stream: InputStream = BufferedInputStream(inputStream)
                            // The encoding is null because the asset is binary.
                            return WebResourceResponse("image/png", null, stream)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            }
        }
        return null
    }
}
