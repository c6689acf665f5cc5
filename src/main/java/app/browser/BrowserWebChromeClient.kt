package app.browser

import android.webkit.WebChromeClient

/**
 * Chrome client of the in-app browser. Setting one lets pages show JavaScript dialogs; the
 * browser has no other chrome (no full-screen video, no file picker).
 */
class BrowserWebChromeClient : WebChromeClient()
