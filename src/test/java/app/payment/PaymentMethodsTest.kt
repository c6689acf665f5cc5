package app.payment

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.locations.LocationsTest.Companion.find
import app.locations.LocationsTest.Companion.openSoho
import app.locations.LocationsTest.Companion.settle
import app.home.LocationsDetailsFragment
import app.payment.dialogs.AddCardDialogFragment
import app.payment.dialogs.PaymentSheet
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioFragment
import common.ValueHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandInStripe

/** The add-card prompt of a tab leads to the add-card sheet; a card entered there is set up with a Stripe SetupIntent and becomes the stored payment method. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsTest : BackendTest() {

    @Before
    fun noCardYet() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
        StandInStripe.install(webhook = backend.url + "webhooks/stripe")
        // The backend state is changed under its lock, since the backend answers on other threads.
        synchronized(backend.state) { demo().card = null }
    }

    private fun demo() = backend.state.userByCredential("demo@example.com")!!

    /**
     * Lists each fragment followed by its children, all the way down, because the add-card sheet
     * may be nested under another fragment.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /**
     * Home → Soho's "Start a tab" with no card saved → OK on the add-card prompt (the navigator's payment
     * sheet, which runs the payment flow's card setup: cards/setup) → a card entered in the add-card sheet
     * and added → Stripe's result back to home.
     */
    private fun addCard(): MainActivity {
        // A fixed fix in central London, time-stamped now, fed to the app as its fallback location
        // with the permissions granted, so the venue's details can be opened.
        val location = android.location.Location("gps").also { it.latitude = 51.5136; it.longitude = -0.1311; it.time = System.currentTimeMillis() }
        SignedInStart.graph().resourcesProvider.get().fallbackLocation.onNext(ValueHolder(location))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = SignedInStart.home(backend)
        val details = openSoho(main)
        settle { find(details.binding.buttonContainer, "Start a tab") != null }
        find(details.binding.buttonContainer, "Start a tab")!!.performClick()
        // With no card saved, "Start a tab" shows a prompt, checked below to be the add-card
        // dialog.
        settle { main.supportFragmentManager.fragments.any { it is CustomDialogFragment } }
        val prompt = main.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        assertEquals(DialogType.DIALOG_ADD_CARD, prompt.dialogType)
        prompt.binding.buttonOne.performClick()
        // The sheet is searched for in the whole fragment tree, with a wait of up to 5000 ms.
        Launcher.settle(5000) { main.supportFragmentManager.all().any { it is AddCardDialogFragment } }
        val sheet = main.supportFragmentManager.all().filterIsInstance<AddCardDialogFragment>().single()
        // An expiry of 12/2030 is ahead, so the card input takes the card.
        sheet.binding.cardInput.apply { setCardNumber("4242424242424242"); setExpiryDate(12, 2030); setCvcCode("123") }
        sheet.binding.addButton.performClick()
        // Runs the page the sheet started for a result and returns its result to home.
        StartedForResult.returnTo(main)
        // The flow has ended once the payment sheet is gone; the wait is up to 10 s.
        Launcher.settle(10000) { main.supportFragmentManager.fragments.none { it is PaymentSheet } }
        return main
    }

    @Test
    fun aConfirmedCardIsStoredAsThePaymentMethodAndTheTabCanBeStarted() {
        StandInStripe.confirmCards = true
        // what the add-card sheet's workers throw reaches the process's uncaught-exception handler
        val thrown = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Every uncaught throwable is collected while the card is added; the earlier handler is
        // restored in finally, even when addCard fails.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        val main = try { addCard() } finally { Thread.setDefaultUncaughtExceptionHandler(handler) }
        // The add-card flow must not throw on any thread.
        assertEquals(emptyList<Throwable>(), thrown.toList())
        val card = synchronized(backend.state) { demo().card }
        assertEquals("4242", card?.last4)
        // the stored card is written on a background scope after the flow's answer
        val stored = { SignedInStart.graph().storageHelper.get().preferences.getString("pepper_payment_method_object", null).orEmpty() }
        // Waits until the stored payment method contains the card's id.
        Launcher.settle { stored().contains(card!!.id) }
        assertTrue(stored().contains(card!!.id))
        assertTrue(StandInStripe.requests.any { it.first.endsWith("/confirm") && it.second["client_secret"]?.startsWith("seti_") == true })
        // "Start a tab" now goes on to the tab
        val details = main.supportFragmentManager.fragments.filterIsInstance<LocationsDetailsFragment>().single()
        // The same button, with a card now saved, opens the tab screen instead of the prompt.
        find(details.binding.buttonContainer, "Start a tab")!!.performClick()
        settle { main.supportFragmentManager.fragments.any { it is OpenOrDranoLioFragment } }
        assertTrue(main.supportFragmentManager.fragments.any { it is OpenOrDranoLioFragment })
    }

    @Test
    fun aSetupIntentThatIsNotConfirmedStoresNoCard() {
        val main = addCard()
        settle { main.supportFragmentManager.fragments.any { it is CustomDialogFragment && it.dialogType == DialogType.DIALOG_CARD_ERROR } }
        // Picks the card error dialog among any other dialogs that may be open.
        val error = main.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single { it.dialogType == DialogType.DIALOG_CARD_ERROR }
        assertEquals("Your card was not confirmed.", error.message.toString())
        assertNull(synchronized(backend.state) { demo().card })
        // The stored payment method must hold no card fields, so it cannot contain "last4".
        assertFalse(SignedInStart.graph().storageHelper.get().preferences.getString("pepper_payment_method_object", null).orEmpty().contains("last4"))
    }
}
