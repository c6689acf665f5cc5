package app.browser

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps web links inside the in-app browser and hands every other link (mail, phone, store and
 * app links) to the app that handles it; a link no app handles is dropped.
 */
class BrowserWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        if (uri.scheme == "http" || uri.scheme == "https") {
            return false
        }
        try {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            // Nothing can open the link; the page stays as it is.
        }
        return true
    }
}
