package app.platform

import android.Manifest
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.dialogs.InputDialogFragment
import app.locations2.LocationFilterFragment
import bill.filters.DebugLocalizationDialogFragment
import androidx.appcompat.app.AlertDialog
import app.about.AboutFragment
import app.account.AccountTest
import app.debug.DebugConfirmationDialog
import app.debug.settings.DebugFragment
import app.debugconfig.DebugConfigKey
import app.debugsettings.DebugConfigSettingsFragment
import app.locations.LocationItem
import app.locations.LocationsTest
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import app.start.Shown
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.StandInBackend

/** The debug settings, from About, switch the app's backend; the next call goes to the new one. */
@RunWith(RobolectricTestRunner::class)
class DebugSettingsTest : BackendTest() {
    /** A second backend (a staging one), whose Soho is named apart. */
    private val staging = StandInBackend().start().also {
        it.state.location("loc-soho")!!.addProperty("title", "Dorvono Soho (staging)")
    }

    @After
    fun stopStaging() = staging.shutdown()

    /** The account hub's About row, its title held, the confirmation accepted. */
    private fun debugScreen(main: MainActivity): DebugFragment {
        val about = AccountTest.section<AboutFragment>(main, 3)
        val label = main.applicationInfo.loadLabel(main.packageManager).toString()
        textView(about.requireView(), label)!!.performLongClick()
        Launcher.settle { about.childFragmentManager.fragments.any { it is DebugConfirmationDialog } }
        val confirm = about.childFragmentManager.fragments.filterIsInstance<DebugConfirmationDialog>().single()
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Launcher.settle { main.supportFragmentManager.fragments.any { it is DebugFragment } }
        return main.supportFragmentManager.fragments.filterIsInstance<DebugFragment>().single()
    }

    /** The debug screen's custom URL dialog, [url] typed as the base URL (its first choice) and saved. */
    private fun saveBaseUrl(debug: DebugFragment, url: String) {
        debug.binding.dUrl.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        editText(dialog.window!!.decorView)!!.setText(url)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Launcher.settle(500)
    }

    @Test
    fun aNewBaseUrlTakesEffectOnTheNextCall() {
        // the locations list shows its venues once the app may read the location
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = SignedInStart.home(backend)
        // the staging backend knows the signed-in session (a user who shares data) and this app version too
        synchronized(backend.state) { staging.state.tokens.putAll(backend.state.tokens) }
        staging.state.userByCredential("demo@example.com")!!.shareData = true
        staging.setAppVersions("1.0.0", "1.0.0")
        saveBaseUrl(debugScreen(main), staging.url)
        assertEquals(staging.url, SignedInStart.graph().storageHelper.get().preferences.getString("pepper_base_url", null))
        // back home (from the debug screen, About and the hub), the locations list is fetched from the staging backend
        repeat(3) { main.onBackPressedDispatcher.onBackPressed() }
        val list = LocationsTest.openList(main).locationsAdapter.value
        val titles = { list.snapshot().items.map { (it as LocationItem).location.title } }
        LocationsTest.settle(10_000) { "Dorvono Soho (staging)" in titles() }
        assertTrue(titles().toString(), "Dorvono Soho (staging)" in titles())
    }

    @Test
    fun aMalformedUrlIsRefused() {
        val main = SignedInStart.home(backend)
        saveBaseUrl(debugScreen(main), "not a url")
        assertEquals(main.getString(R.string.invalid_url), ShadowToast.getTextOfLatestToast())
        assertEquals(backend.url, SignedInStart.graph().sdkSettings.get().client.baseUrl)
    }

    @Test
    fun theConfigOverridesOpenFromTheDebugScreen() {
        val debug = debugScreen(SignedInStart.home(backend))
        assertEquals(emptyList<String>(), Shown.unlabelled(debug.requireView()))
        debug.binding.ds.performClick()
        Launcher.settle { debug.childFragmentManager.fragments.any { it is DebugConfigSettingsFragment } }
        val sheet = debug.childFragmentManager.fragments.filterIsInstance<DebugConfigSettingsFragment>().single()
        assertEquals(DebugConfigKey.entries.size, sheet.binding.recyclerView.adapter!!.itemCount)
    }

    /**
     * Each tool of the debug screen opens from its button: the tenant's settings, the certificates'
     * pass, the localization, the layout picker, a mock location picked from the venues and cleared,
     * and the switch to the staging backend (the cache's clearing restarts the process, so it is only read).
     */
    @Test
    fun eachDebugToolOpensFromItsButton() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = SignedInStart.home(backend)
        val debug = debugScreen(main)
        assertEquals("Debug", main.findViewById<TextView>(R.id.titleView).text.toString())
        assertEquals("Clear the cache and restart", debug.binding.btna.text.toString())
        fun sheetTexts() = Shown.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        debug.binding.json.performClick()
        assertTrue(sheetTexts().toString(), sheetTexts().any { it.startsWith("{") })
        ShadowDialog.getLatestDialog().dismiss()
        debug.binding.pairings.performClick()
        debug.binding.btnD.performClick()
        Launcher.settle(500)
        val pass = debug.childFragmentManager.findFragmentByTag("ShowCertsPassConfirmation") as InputDialogFragment
        // a wrong pass is refused with a note, and the app goes on
        editText(pass.dialog!!.window!!.decorView)!!.setText("wrong")
        (pass.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Launcher.settle(300)
        assertEquals("Failed to provide pass for show certificate", ShadowToast.getTextOfLatestToast())
        assertTrue(debug.childFragmentManager.findFragmentByTag("DebugLocalizationDialogFragment") is DebugLocalizationDialogFragment)
        debug.childFragmentManager.fragments.forEach { (it as DialogFragment).dismissNow() }
        // the layout picker comes with the backend's layouts
        debug.binding.btnChange.performClick()
        Launcher.settle { "Show Picker" in sheetTexts() }
        ShadowDialog.getLatestDialog().dismiss()

        debug.binding.pickLocationView.performClick()
        Launcher.settle { main.supportFragmentManager.fragments.any { it is LocationFilterFragment } }
        val picker = main.supportFragmentManager.fragments.filterIsInstance<LocationFilterFragment>().single()
        picker.binding.searchInput.setText("soho")
        LocationsTest.settle { picker.locationsAdapter.value.itemCount == 1 }
        picker.binding.locationsList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // back on the debug screen, the venue is the mock location, which can be cleared
        LocationsTest.settle { debug.view != null && debug.binding.dCardT.text.toString() == "Dorvono Soho" }
        assertEquals("Dorvono Soho", debug.binding.dCardT.text.toString())
        assertTrue(debug.binding.clearLocationView.isShown)
        debug.binding.clearLocationView.performClick()
        assertEquals("Not Set", debug.binding.dCardT.text.toString())
        assertEquals(null, SignedInStart.graph().currentSession.get().let { it as app.state.LocationTracker }.mockLocationSubject.value!!.value)

        debug.binding.drawable.performClick()
        Launcher.settle(500)
        assertEquals(main.getString(R.string.url_base_staging), SignedInStart.graph().storageHelper.get().preferences.getString("pepper_base_url", null))
        assertTrue(main.supportFragmentManager.fragments.none { it is DebugFragment })
    }

    private fun textView(view: View, text: String): View? = when {
        view is android.widget.TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    private fun editText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }
}
