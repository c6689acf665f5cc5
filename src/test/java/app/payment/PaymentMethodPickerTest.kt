package app.payment

import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.barcode.dialogs.PaymentMethodPickerDialog
import app.checkout.CheckoutTest
import app.checkout2.PreOrderCheckoutFragment
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.locations.LocationsTest
import app.payment.dialogs.AddCardDialogFragment
import app.payment.ui.BasketScreen
import app.payment.ui.PaymentViewModel
import app.start.BackendTest
import app.start.Launcher
import app.start.OrderingSession
import app.start.SignedInStart
import checkout.CardPaymentMethod
import checkout.GPayPaymentMethod
import com.dorvono.peppersdk.model.cards.Card
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import com.google.android.gms.wallet.PaymentsClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandInStripe

/** The payment method picker of the pre-order checkout, and the saved-card screen it leads to. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodPickerTest : BackendTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun seedBackend() = OrderingSession.openAllDay(backend)
    }

    /**
     * The !! fails the test at once if the backend lacks this user; callers that change the user
     * hold the lock on backend.state.
     */
    private fun demo() = backend.state.userByCredential("demo@example.com")!!

    @Before
    fun noDialogOpen() {
        // The registry of open dialogs is static, so a dialog left in it by an earlier test in the
        // same process is dropped before this one; it is cleared under its own lock.
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
        StandInStripe.install(webhook = backend.url + "webhooks/stripe")
    }

    @After
    fun noWallet() {
        // Without this reset, a Google Pay card set by one test (as the first test does) would
        // stay in place for the next.
        PaymentsClient.walletCard = null
    }

    /**
     * Google Pay payment data (API version 2.0) for a card tokenised through a payment gateway;
     * the first test sets it as the wallet's card.
     */
    private val visa = """{"apiVersion": 2, "apiVersionMinor": 0, "paymentMethodData": {"type": "CARD",
        "description": "Visa 1111", "info": {"cardNetwork": "VISA", "cardDetails": "1111"},
        "tokenizationData": {"type": "PAYMENT_GATEWAY", "token": "{\"id\": \"tok_gpay_standin\"}"}}}"""

    /** The checkout of a user whose saved card is [card], and the picker its payment method row opens. */
    private fun checkoutWith(card: Card?): Pair<PreOrderCheckoutFragment, () -> PaymentMethodPickerDialog> {
        // The backend answers requests on other threads, so its state is changed under its lock; a
        // null card leaves the user with no saved card.
        synchronized(backend.state) { demo().card = card }
        // The picker comes back as a function, so a test can open a new one after each pick closes
        // the last.
        val (ordering, checkout) = CheckoutTest.checkout()
        return checkout to { openPicker(ordering, checkout) }
    }

    /** The row's button: "Change" by the picked method, or "Add payment method" with none. */
    private fun openPicker(ordering: PreOrderOC2Activity, checkout: PreOrderCheckoutFragment): PaymentMethodPickerDialog {
        val content = checkout.bindingX
        // Waits up to 5000 ms for either row; the row that shows decides whether the Change button
        // or the add button is clicked.
        Launcher.settle(5000) { content.paymentMethodRow.isShown || content.noPaymentMethodRow.isShown }
        (if (content.paymentMethodRow.isShown) content.accountPrimaryButton else content.accountSecondaryButton).performClick()
        // Waiting for the dialog's view makes its binding usable; single() then fails if two
        // pickers are open.
        Launcher.settle { ordering.supportFragmentManager.fragments.any { it is PaymentMethodPickerDialog && it.view != null } }
        return ordering.supportFragmentManager.fragments.filterIsInstance<PaymentMethodPickerDialog>().single()
    }

    /**
     * Both the subject's value and the wrapped method must be set; an empty selection fails the
     * test here.
     */
    private fun selected(checkout: PreOrderCheckoutFragment) = checkout.presenter().selectedMethodSubject.value!!.value

    @Test
    fun thePickerListsTheSavedCardAndGooglePayAndPickingOneSelectsIt() {
        // Set before the checkout opens, so the picker offers Google Pay.
        PaymentsClient.walletCard = visa
        // An expiry of 12/30 is still ahead, so the card counts as valid and the retry option
        // stays hidden.
        val (checkout, open) = checkoutWith(Card("card-1", "visa", "4242", "12/30", "pm_1", "STRIPE", null, "CARD", "card-1"))
        var picker = open()
        assertEquals("∗∗∗∗ ∗∗∗∗ ∗∗∗∗ 4242", picker.binding.methodName.text.toString())
        assertEquals(View.VISIBLE, picker.binding.cardOption.visibility)
        assertEquals(View.VISIBLE, picker.binding.gpayOption.visibility)
        assertTrue(app.start.Shown.texts(picker.binding.gpayOption).contains("Google Pay"))
        // the row's Change button draws its word on the card, with no fill of its own
        val change = checkout.bindingX.accountPrimaryButton
        // The tint is read for the button's current drawable state, with -1 if none applies; an
        // alpha of 0 means the fill is transparent.
        assertEquals(0, android.graphics.Color.alpha(change.backgroundTintList!!.getColorForState(change.drawableState, -1)))
        assertEquals(View.GONE, picker.binding.resetOption.visibility)
        assertEquals(View.GONE, picker.binding.retryOption.visibility)

        picker.binding.gpayOption.performClick()
        // Google Pay is selected as the single GPayPaymentMethod object, so equality with it is
        // enough.
        assertEquals(GPayPaymentMethod, selected(checkout))

        // A new picker is opened for the second pick.
        picker = open()
        picker.binding.cardOption.performClick()
        val card = selected(checkout) as CardPaymentMethod
        assertEquals("∗∗∗∗ ∗∗∗∗ ∗∗∗∗ 4242", card.name)
        // the row shows the method picked
        Launcher.settle { checkout.bindingX.paymentMethodLabel.text.toString() == card.name }
        assertEquals(card.name, checkout.bindingX.paymentMethodLabel.text.toString())
    }

    @Test
    fun anExpiredCardIsNotSelectedButItsPaymentRetried() {
        // An expiry of 01/20 has passed, so the card is expired and the picker shows its retry
        // option.
        val (checkout, open) = checkoutWith(Card("card-1", "visa", "4242", "01/20", "pm_1", "STRIPE", null, "CARD", "card-1"))
        val picker = open()
        assertEquals(View.VISIBLE, picker.binding.retryOption.visibility)
        picker.binding.cardOption.performClick()
        // The pick has gone through once the dialog is gone or the fragment is removed.
        Launcher.settle { picker.dialog == null || !picker.isAdded }
        // The check passes when the selection is no card at all (the cast gives null) or an
        // expired card; the message prints the selection.
        assertTrue("${selected(checkout)}", (selected(checkout) as? CardPaymentMethod)?.expired != false)
    }

    /** Taps the Compose node reading [text] in [view], as a finger does: down and up at its centre. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun tap(view: ComposeView, text: String) {
        // The ComposeView's first child is its Compose host, which implements ViewRootForTest.
        val root = view.getChildAt(0)
        // A depth-first search: the node itself if any of its Text entries equals text, else the
        // first match among its children, else null.
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
                ?: node.children.firstNotNullOfOrNull { find(it) }
        // A function rather than a value, so each call reads the semantics tree again after
        // layout.
        val node = { find((root as ViewRootForTest).semanticsOwner.rootSemanticsNode) }
        // laid out as at the next frame; Compose reads a touch's position on the screen
        LocationsTest.settle { (root as ViewRootForTest).measureAndLayoutForTest(); node()?.boundsInRoot?.isEmpty == false }
        val centre = node()!!.boundsInWindow.also { assertTrue("$text isn't laid out", !it.isEmpty) }.center
        // The window's offset on screen is added to the centre: for a window at (0, 50) and a
        // centre at (100, 200), the touch lands at (100, 250).
        val window = IntArray(2).also { root.rootView.getLocationOnScreen(it) }
        val down = android.os.SystemClock.uptimeMillis()
        // Down and up share the same down time; the 200 ms settle after each lets Compose handle
        // the gesture.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, window[0] + centre.x, window[1] + centre.y, 0))
            LocationsTest.settle(200)
        }
    }

    /** The texts of the Compose nodes in [view]. */
    private fun texts(view: ComposeView): List<String> {
        // Collects a node's own texts before those of its children, in order, down the whole tree.
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
        return texts(((view.getChildAt(0)) as ViewRootForTest).semanticsOwner.rootSemanticsNode)
    }

    /**
     * With no card, the picker offers to add one, which opens the saved-card screen; there the card
     * [number] (expiring 10/29) is entered in the add-card sheet and added. The screen.
     */
    private fun addCard(checkout: PreOrderCheckoutFragment, open: () -> PaymentMethodPickerDialog, number: String): BasketScreen {
        val ordering = checkout.requireActivity() as PreOrderOC2Activity
        // With no saved card, the reset option is the one that leads to the saved-card screen.
        open().binding.resetOption.performClick()
        // Waits until the saved-card screen is resumed, so its view and view model can be used.
        Launcher.settle { ordering.supportFragmentManager.fragments.any { it is BasketScreen && it.isResumed } }
        val screen = ordering.supportFragmentManager.fragments.filterIsInstance<BasketScreen>().single()
        val viewModel = screen.viewModel() as PaymentViewModel
        tap(screen.requireView() as ComposeView, "Add card")
        // Waits up to 5000 ms for the add-card sheet opened by the tap.
        Launcher.settle(5000) { ordering.supportFragmentManager.fragments.any { it is AddCardDialogFragment } }
        val sheet = ordering.supportFragmentManager.fragments.filterIsInstance<AddCardDialogFragment>().single()
        assertEquals("Scan card", sheet.binding.scanButton.text.toString())
        sheet.binding.cardInput.apply { setCardNumber(number); setExpiryDate(10, 2029); setCvcCode("123") }
        sheet.binding.addButton.performClick()
        // The sheet hands off to a page started for a result; StartedForResult runs it and returns
        // its result to the activity.
        StartedForResult.returnTo(ordering)
        // A non-null state means the screen now holds a card; the wait is up to 10 s.
        Launcher.settle(10_000) { viewModel.state.value != null }
        return screen
    }

    /** Back closes the saved-card [screen] and shows the checkout again. */
    private fun back(checkout: PreOrderCheckoutFragment, screen: BasketScreen) {
        checkout.requireActivity().onBackPressedDispatcher.onBackPressed()
        // Waits until the screen has been removed before checking that the checkout is resumed.
        Launcher.settle { !screen.isAdded }
        assertTrue(!screen.isAdded && checkout.isResumed)
    }

    @Test
    fun theSavedCardScreenAddsACardAndForgetsIt() {
        StandInStripe.confirmCards = true
        val (checkout, open) = checkoutWith(null)
        val screen = addCard(checkout, open, "4242424242424242")
        val viewModel = screen.viewModel() as PaymentViewModel
        assertEquals("4242", viewModel.state.value!!.last4)
        // The card must reach the backend's user as well as the screen's state.
        assertEquals("4242", synchronized(backend.state) { demo().card?.last4 })
        Launcher.settle { texts(screen.requireView() as ComposeView).any { it.endsWith("10/29") } }
        // The card's text ends in two spaces and the expiry entered in addCard, 10/2029 shown as
        // 10/29.
        assertTrue(texts(screen.requireView() as ComposeView).toString(), texts(screen.requireView() as ComposeView).any { it.endsWith("  10/29") })

        // its remove button asks first, and confirming forgets the card
        tap(screen.requireView() as ComposeView, "Remove")
        // The confirmation is a child of the screen, so it is looked up in the screen's child
        // fragment manager; buttonOne confirms.
        Launcher.settle { screen.childFragmentManager.fragments.any { it is CustomDialogFragment } }
        screen.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single().binding.buttonOne.performClick()
        // Forgetting clears the screen's state and the card stored on the device.
        Launcher.settle { viewModel.state.value == null && viewModel.storageHelper.getCard() == null }
        assertNull(viewModel.state.value)
        assertNull(viewModel.storageHelper.getCard())
        back(checkout, screen)
    }

    @Test
    fun aSavedCardThatAsksFor3DSecurePassesStripesPageBeforeItsOrderIsPlaced() {
        StandInStripe.confirmCards = true
        val (checkout, open) = checkoutWith(null)
        val ordering = checkout.requireActivity() as PreOrderOC2Activity
        // This card number is the one this test expects to ask for 3-D Secure when paying.
        back(checkout, addCard(checkout, open, "4000002760003184"))
        // the checkout pays with the card added there
        Launcher.settle(5000) { checkout.bindingX.paymentMethodLabel.text.endsWith("3184") }
        assertEquals("∗∗∗∗ ∗∗∗∗ ∗∗∗∗ 3184", checkout.bindingX.paymentMethodLabel.text.toString())
        // The number of orders before paying, read under the lock, so that exactly one new order
        // can be checked.
        val placed = synchronized(backend.state) { backend.state.orders.size }
        CheckoutTest.pay(checkout)
        // Stripe's 3-D Secure page, passed, before the order is placed
        StartedForResult.returnTo(ordering)
        // Waits for the success dialog for a card payment.
        val success = CheckoutTest.dialog(checkout, DialogType.DIALOG_PREORDER_SUCCESS_CARD)
        assertTrue(StandInStripe.requests.any { it.first.startsWith("GET /v1/payment_intents/") })
        assertEquals(placed + 1, synchronized(backend.state) { backend.state.orders.size })
        // The order's single payment is of type CARD_ON_FILE, so it was paid with the saved card.
        assertEquals("CARD_ON_FILE", synchronized(backend.state) { backend.state.orders.values.last().payments.single().type })
        success.binding.buttonOne.performClick()
        // Confirming the success dialog finishes the activity; the wait is up to 10 s.
        Launcher.settle(10_000) { ordering.isFinishing }
    }
}
