package app.platform

import android.Manifest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.locations.LocationsTest
import app.start.BackendTest
import app.start.Launcher
import app.start.OrderingSession
import app.start.SignedInStart
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.main.browser.BrowserActivity
import com.elnono.tenants.tenantname.features.main.viewers.PDFViewerActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.ShadowPdfPage
import stubs.ShadowPdfRenderer
import stubs.arr
import stubs.jsonOf

/**
 * A venue's booking note and its link open in the in-app browser; a PDF the page downloads opens in the PDF viewer
 * (whose platform PDF engine is stood in for: Robolectric has none).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowPdfRenderer::class, ShadowPdfPage::class])
class ViewerTest : BackendTest() {
    /** The web host of the venue's pages (not the app's backend). */
    private val web = MockWebServer()

    @Before
    fun start() {
        CustomDialogFragment.openDialogs.clear()
        web.start()
    }

    @After
    fun stop() {
        web.shutdown()
        synchronized(backend.state) {
            backend.state.location("loc-soho")!!.apply {
                remove("extended")
                arr("buttons")!!.removeAll { it.asJsonObject["_id"].asString.startsWith("btn-v7") }
            }
        }
    }

    /** Soho's details with [button] added, and that button tapped; the activity the app starts. */
    private fun tapSohoButton(title: String, vararg button: Pair<String, Any>, extended: Map<String, String>? = null): AppCompatActivity {
        synchronized(backend.state) {
            backend.state.location("loc-soho")!!.apply {
                extended?.let { add("extended", jsonOf(*it.toList().toTypedArray())) }
                arr("buttons")!!.add(jsonOf("_id" to "btn-v7", "title" to title, *button))
            }
        }
        // the locations list shows its venues once the app may read the location
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val details = LocationsTest.openSoho(SignedInStart.home(backend))
        OrderingSession.find(details.binding.buttonContainer, title)!!.performClick()
        return Launcher.next() as AppCompatActivity
    }

    /** Soho's link button to [url]: no outside browser here, so the link opens in the app's browser. */
    private fun browserAt(url: String): BrowserActivity {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        return (tapSohoButton("Our menu", "action" to "LINK", "properties" to mapOf("url" to url)) as BrowserActivity).also {
            assertEquals(url, shadowOf(webOf(it)).lastLoadedUrl)
        }
    }

    private fun webOf(browser: BrowserActivity) = browser.findViewById<WebView>(R.id.webView)

    @Test
    fun theBookingNoteShowsInTheBrowser() {
        val note = "<p>Tables are held for 15 minutes.</p>"
        val browser = tapSohoButton("Book", "action" to "BOOKING", extended = mapOf("bookingMessage" to note)) as BrowserActivity
        assertEquals(note, shadowOf(webOf(browser)).lastLoadDataWithBaseURL.data)
        assertEquals(browser.getString(R.string.alert), browser.findViewById<TextView>(R.id.titleView).text.toString())
    }

    /** The page's PDF link, downloaded as the WebView hands a download to its listener. */
    private fun openPdf(browser: BrowserActivity, url: String): PDFViewerActivity {
        shadowOf(webOf(browser)).downloadListener.onDownloadStart(url, null, null, "application/pdf", 0)
        return Launcher.next() as PDFViewerActivity
    }

    @Test
    fun aPdfTheMenuPageLinksShowsItsPageInTheViewer() {
        web.enqueue(MockResponse().setHeader("Content-Type", "application/pdf").setBody(Buffer().writeString(ONE_PAGE_PDF, Charsets.ISO_8859_1)))
        val viewer = openPdf(browserAt(menuUrl()), web.url("/menu.pdf").toString())
        // its toast names the file it opens
        assertEquals("Opening menu.pdf…", ShadowToast.getTextOfLatestToast())
        val pager = viewer.binding.viewTwo as ViewPager
        Launcher.settle(10_000) { (pager.adapter?.count ?: 0) == 1 && pager.childCount == 1 }
        assertEquals(1, pager.adapter!!.count)
        assertNotNull((pager.getChildAt(0) as ImageView).drawable)
    }

    @Test
    fun aMissingPdfShowsTheError() {
        web.enqueue(MockResponse().setResponseCode(404))
        val viewer = openPdf(browserAt(menuUrl()), web.url("/gone.pdf").toString())
        Launcher.settle(10_000) { viewer.supportFragmentManager.fragments.any { it is CustomDialogFragment } }
        val dialog = viewer.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        assertEquals(DialogType.DIALOG_REST_ERROR, dialog.dialogType)
    }

    private fun menuUrl(): String = web.url("/menu").toString()

    private companion object {
        /** A one-page A4 PDF (PdfDocument can't write one under Robolectric: its PDF backend is native). */
        const val ONE_PAGE_PDF = "%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n" +
            "2 0 obj <</Type /Pages /Kids [3 0 R] /Count 1>> endobj\n" +
            "3 0 obj <</Type /Page /Parent 2 0 R /MediaBox [0 0 595 842]>> endobj\n" +
            "trailer <</Root 1 0 R>>\n%%EOF\n"
    }
}
