/*
 * Shows either a web page or an HTML string, taken from the launching intent, in a WebView under a
 * tinted toolbar, and finishes when neither is given. Injection fills the theme tinter once a
 * context is available, before onCreate uses it to tint the app bar and status bar. The WebView
 * gets its clients, settings and download listener before any content loads.
 */
package com.elnono.tenants.tenantname.features.main.browser

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.browser.BrowserWebChromeClient
import app.browser.BrowserWebViewClient
import app.browser.PdfDownloadListener
import app.ui.insets.applyInsets
import app.theme.ThemeTinter
import com.google.android.material.appbar.AppBarLayout
import com.elnono.tenants.tenantname.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BrowserActivity : AppCompatActivity() {

    @Inject
    lateinit var uiDecorator: ThemeTinter

    init {
        // Field injection runs once, as soon as a context is available, as Hilt's generated base does.
        addOnContextAvailableListener {
            (dagger.hilt.android.internal.managers.ActivityComponentManager(this).generatedComponent() as app.di.ActivityComponent).inject(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so the window is edge-to-edge before the content view is
        // set and the WebView then applies its insets.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        findViewById<TextView>(R.id.titleView)?.run {
            text = intent.getStringExtra("EXTRA_SCREEN_TITLE")
        }

        uiDecorator.run {
            applyAppBarTint(this@BrowserActivity.findViewById<AppBarLayout>(R.id.appBarLayout))
            applyStatusBarStyle(window)
        }

        // Throws if the layout has no view with this id.
        val webView = findViewById<WebView>(R.id.webView)!!
        webView.applyInsets()

        webView.run {
            webViewClient = BrowserWebViewClient()
            webChromeClient = BrowserWebChromeClient()

            // Passing true also drops the cached files on disk, so pages are fetched again on each
            // launch.
            clearCache(true)
            settings.run {
                allowContentAccess = false
                domStorageEnabled = true
                allowFileAccess = false

                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
            }

            setDownloadListener(PdfDownloadListener(this@BrowserActivity))
        }
        // A URL wins when both extras are present; an extra that is present but null also ends the
        // activity.
        if (intent.hasExtra("EXTRA_URL")) {
            val url = intent.getStringExtra("EXTRA_URL")
            if (url == null) {
                finish()
            } else {
                findViewById<WebView>(R.id.webView).loadUrl(url)
            }
        } else if (intent.hasExtra("EXTRA_HTML_CONTENT")) {
            val html = intent.getStringExtra("EXTRA_HTML_CONTENT")
            if (html == null) {
                finish()
            } else {
                // With a null base URL the HTML loads as UTF-8 text/html.
                findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
            }
        } else {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow goes through the back dispatcher, so it acts like Back; any other item
        // returns false.
        val handled = if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            false
        }

        return handled
    }
}
