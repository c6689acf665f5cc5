package app.payment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.di.FragmentComponent
import app.dialogs.CustomDialogFragment
import app.payment.dialogs.AddCardDialogFragment
import com.dorvono.peppersdk.model.cards.Card
import com.dorvono.peppersdk.model.error.PepperError
import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import io.reactivex.disposables.CompositeDisposable
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandInStripe

/** K8 + K7: a card entered in the add-card sheet is set up with a Stripe SetupIntent and becomes the stored payment method. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsTest : BackendTest() {

    private val disposables = CompositeDisposable()

    @After
    fun dispose() = disposables.clear()

    @Before
    fun noCardYet() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
        StandInStripe.install(webhook = backend.url + "webhooks/stripe")
        synchronized(backend.state) { demo().card = null }
    }

    private fun demo() = backend.state.userByCredential("demo@example.com")!!

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /**
     * Home → the add button of the saved-card screen, which runs its payment flow's selectPaymentMethod
     * (PaymentScreenAction 1; the screen's Compose content can't be rendered on this class path yet) →
     * cards/setup → a card entered in the add-card sheet and added → Stripe's result back to home.
     */
    private fun addCard(): Pair<Card?, Throwable?> {
        val main = SignedInStart.home(backend)
        val component = FragmentComponentManager(SignedInStart.anchorOf(main)).generatedComponent() as FragmentComponent
        var card: Card? = null
        var error: Throwable? = null
        // held as the saved-card screen holds it (the card setup keeps only a weak reference to its emitter)
        disposables.add(component.paymentFlowProvider.get().selectPaymentMethod().subscribe({ card = it }, { error = it }))
        Launcher.settle(5000) { main.supportFragmentManager.all().any { it is AddCardDialogFragment } }
        val sheet = main.supportFragmentManager.all().filterIsInstance<AddCardDialogFragment>().single()
        sheet.binding.cardInput.apply { setCardNumber("4242424242424242"); setExpiryDate(12, 2030); setCvcCode("123") }
        sheet.binding.addButton.performClick()
        StartedForResult.returnTo(main)
        Launcher.settle(10000) { card != null || error != null }
        return card to error
    }

    @Test
    fun aConfirmedCardIsStoredAsThePaymentMethod() {
        StandInStripe.confirmCards = true
        val (card, error) = addCard()
        assertNull(error)
        assertEquals("4242", card?.last4)
        assertEquals(card?.id, synchronized(backend.state) { demo().card?.id })
        // the stored card is written on a background scope after the flow's answer
        val stored = { SignedInStart.graph().storageHelper.get().preferences.getString("pepper_payment_method_object", null).orEmpty() }
        Launcher.settle { stored().contains("4242") }
        assertTrue(stored().contains("4242"))
        assertTrue(StandInStripe.requests.any { it.first.endsWith("/confirm") && it.second["client_secret"]?.startsWith("seti_") == true })
    }

    @Test
    fun aSetupIntentThatIsNotConfirmedStoresNoCard() {
        val (card, error) = addCard()
        assertNull(card)
        assertEquals("Your card was not confirmed.", (error as PepperError).message)
        assertNull(synchronized(backend.state) { demo().card })
        assertFalse(SignedInStart.graph().storageHelper.get().preferences.getString("pepper_payment_method_object", null).orEmpty().contains("last4"))
    }
}
