/*
 * Robolectric tests of content screens reached from home. These are the About screen opened as
 * account section 3, the markdown pages its Terms and Privacy rows open, its Contact us, Website
 * and app-name rows, and a native page built from an ACTION item's content properties. Rows are
 * found by their exact label text, and a markdown page is read once its text is non-empty.
 * External screens are checked through the intents that the shadow application records, never by
 * opening them.
 */
package app.home

import android.content.Intent
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.about.AboutFragment
import app.account.AccountTest
import app.debug.DebugConfirmationDialog
import app.dialogs.CustomDialogFragment
import app.start.BackendTest
import app.start.Launcher
import app.start.Shown
import app.start.SignedInStart
import com.elnono.tenants.tenantname.R
import binding.FragmentMarkdownBinding
import checkin.MarkdownSection
import com.dorvono.peppersdk.model.view.ModuleItem
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.google.gson.JsonParser
import nativemodule.NativeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.shaped
import ui.markdown.MarkdownFragment

/** The native content page of a home item, the tenant's markdown documents and the About screen's rows. */
@RunWith(RobolectricTestRunner::class)
class ContentPagesTest : BackendTest() {
    /**
     * Started activities are recorded on this application's shadow, so every intent check reads
     * from it.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun noDialogOpen() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
    }

    /**
     * This is re-read at each call, so it reflects fragments added or removed since the last call.
     */
    private fun shown(main: MainActivity) = main.supportFragmentManager.fragments

    /** Home → the account hub → its About row. */
    private fun about(): Pair<MainActivity, AboutFragment> {
        val main = SignedInStart.home(backend)
        return main to AccountTest.section<AboutFragment>(main, 3)
    }

    /**
     * Returns the first TextView, depth-first, whose text equals the label exactly (the TextView
     * itself, not its parent), or null if there is none.
     */
    private fun rowOf(view: View, label: String): View? = when {
        view is TextView && view.text.toString() == label -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { rowOf(view.getChildAt(it), label) }
        else -> null
    }

    /** The markdown page of [section] once its text is shown. */
    private fun page(main: MainActivity, section: MarkdownSection): CharSequence {
        // Matching on markdownType skips any other markdown page still attached; the text is
        // re-read on each poll because the fragment may not exist yet.
        fun text() = shown(main).filterIsInstance<MarkdownFragment>().firstOrNull { it.markdownType == section }
            ?.let { (it.requireBinding() as FragmentMarkdownBinding).markdownText.text }
        Launcher.settle { !text().isNullOrEmpty() }
        // Falls back to an empty string if the text never appears, so the caller's contains check
        // fails instead of throwing.
        return text() ?: ""
    }

    @Test
    fun theTermsRowShowsTheTenantsTermsWithTheirLinks() {
        val (main, about) = about()
        // the toolbar names the screen, and its rows stand in from the window's edge, each a row's height
        assertEquals("About", main.findViewById<TextView>(R.id.titleView).text.toString())
        val row = rowOf(about.requireView(), "Terms & Conditions")!!
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val dp = main.resources.displayMetrics.density
        // The thresholds are converted to pixels by density: at density 2, the row must start at
        // least 32 pixels in and be at least 96 pixels tall.
        assertTrue("${at[0]} ${row.height}", at[0] >= 16 * dp && row.height >= 48 * dp)
        row.performClick()
        val terms = page(main, MarkdownSection.ASSET_TERMS)
        assertTrue(terms.toString(), terms.contains("Orders are taken by Dorvono"))
        // The rendered markdown keeps its links as URLSpans, and exactly one link is expected.
        val links = (terms as Spanned).getSpans(0, terms.length, URLSpan::class.java).map { it.url }
        assertEquals(listOf("https://dorvono.example/privacy"), links)
    }

    @Test
    fun theOtherAboutRowsOpenPrivacyMailTheVendorAndTheDebugEntry() {
        val (main, about) = about()
        rowOf(about.requireView(), "Privacy")!!.performClick()
        assertTrue(page(main, MarkdownSection.ASSET_PRIVACY).contains("We keep your name"))
        // Going back returns to About, so the next row can be found and tapped.
        main.onBackPressedDispatcher.onBackPressed()
        Launcher.settle(500)

        rowOf(about.requireView(), "Contact us")!!.performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Contact us starts a chooser wrapping a SENDTO intent; the wrapped intent must use the
        // mailto scheme.
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)

        rowOf(about.requireView(), "Website")!!.performClick()
        assertEquals("https://www.vendor.example", shadowOf(app).nextStartedActivity.dataString)

        // The row labelled with the app's own name opens the debug confirmation on a long press,
        // and only one copy may open.
        rowOf(about.requireView(), main.applicationInfo.loadLabel(main.packageManager).toString())!!.performLongClick()
        Launcher.settle(500)
        assertEquals(1, about.childFragmentManager.fragments.filterIsInstance<DebugConfirmationDialog>().size)
    }

    @Test
    fun aNativeContentItemOpensItsPageAndItsButtonItsLink() {
        // MARKETING_OPT_IN_DECLINE is the action the home's items run as the native page
        val item = shaped(JsonParser.parseString("""{"id": "item-offer", "type": "ACTION", "action": "MARKETING_OPT_IN_DECLINE",
            "properties": {"content": {"pageTitle": "Offers", "title": "Two for one", "subtitle": "Mondays only",
            "body": "Bring a **friend**: [details](https://dorvono.example/offer)", "buttonTitle": "Claim",
            "buttonUrl": "https://dorvono.example/claim"}}}"""), ModuleItem::class.java)
        val main = SignedInStart.home(backend)
        SignedInStart.anchorOf(main).itemBinder.buildAction(item)!!.invoke()
        Launcher.settle(500)
        // single() fails if the item opened no native page or opened two.
        val page = shown(main).filterIsInstance<NativeFragment>().single().binding()
        // the bar names the page by its content's page title
        assertEquals("Offers", main.findViewById<TextView>(R.id.titleView).text.toString())
        assertEquals("Two for one", page.imgSpecialOffer.text.toString())
        assertEquals("Mondays only", page.txtSpecialOffer.text.toString())
        // Checked with startsWith because the markdown is rendered, so the bold markers vanish and
        // the link text follows.
        assertTrue(page.detail1SpecialOfferTitle.text.toString(), page.detail1SpecialOfferTitle.text.startsWith("Bring a friend"))
        page.btnAction.performClick()
        assertEquals("https://dorvono.example/claim", shadowOf(app).nextStartedActivity.dataString)

        // an item with no content shows no button without a word, and no tag in the bar
        main.onBackPressedDispatcher.onBackPressed()
        Launcher.settle(500)
        // Empty properties give the page no content, no title and no button label.
        val empty = shaped(JsonParser.parseString("""{"id": "item-empty", "type": "ACTION", "action": "MARKETING_OPT_IN_DECLINE", "properties": {}}"""), ModuleItem::class.java)
        SignedInStart.anchorOf(main).itemBinder.buildAction(empty)!!.invoke()
        Launcher.settle(500)
        assertEquals(emptyList<String>(), Shown.unlabelled(shown(main).filterIsInstance<NativeFragment>().single().requireView()))
        // Trimmed so that a title made only of spaces still counts as no tag.
        assertEquals("", main.findViewById<TextView>(R.id.titleView).text.toString().trim())
    }
}
