package app.payment

import app.checkout.CheckoutTest
import app.checkout2.PreOrderCheckoutFragment
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.start.BackendTest
import app.start.Launcher
import app.start.OrderingSession
import checkout.GPayPaymentMethod
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import com.google.android.gms.wallet.PaymentsClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandInStripe

/**
 * A pre-order paid with Google Pay from the checkout of a user with no saved card: the wallet's
 * token is turned into a payment method at the gateway (Stripe), which the order is placed with.
 * When that card asks for 3-D Secure, the backend answers with Stripe's payment intent
 * (E-ORD-0354), which the app has the user authenticate before it places the order again.
 */
@RunWith(RobolectricTestRunner::class)
class GooglePayTest : BackendTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun seedBackend() = synchronized(backend.state) {
            OrderingSession.openAllDay(backend)
            backend.state.userByCredential("demo@example.com")!!.card = null
        }
    }

    /** A Visa card in the wallet, whose token the gateway gets; Stripe's [token] tok_threeDSecure2Required asks for 3-D Secure. */
    private fun walletCard(token: String = "tok_gpay_standin") {
        PaymentsClient.walletCard = """{"apiVersion": 2, "apiVersionMinor": 0, "paymentMethodData": {"type": "CARD",
            "description": "Visa 1111", "info": {"cardNetwork": "VISA", "cardDetails": "1111"},
            "tokenizationData": {"type": "PAYMENT_GATEWAY", "token": "{\"id\": \"$token\"}"}}}"""
    }

    @Before
    fun wallet() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
        StandInStripe.install()
        walletCard()
    }

    @After
    fun noWallet() {
        PaymentsClient.walletCard = null
        PaymentsClient.userCancels = false
    }

    /** The checkout, once Google Pay (the only method) is picked, and Pay confirmed. */
    private fun payWithGooglePay() = CheckoutTest.checkout().also { (_, checkout) ->
        Launcher.settle(10_000) { checkout.presenter().selectedMethodSubject.value?.value == GPayPaymentMethod }
        assertEquals(GPayPaymentMethod, checkout.presenter().selectedMethodSubject.value?.value)
        CheckoutTest.pay(checkout)
    }

    @Test
    fun thePreOrderIsPlacedWithTheWalletsPaymentMethod() {
        val placed = synchronized(backend.state) { backend.state.orders.size }
        val (ordering, checkout) = payWithGooglePay()
        val success = CheckoutTest.dialog(checkout, DialogType.DIALOG_PREORDER_SUCCESS_GPAY)
        assertTrue(success.message.toString(), success.message.toString().startsWith("Paid with "))
        val call = StandInStripe.requests.single { it.first == "POST /v1/payment_methods" }
        assertEquals("tok_gpay_standin", call.second["card[token]"])
        val order = synchronized(backend.state) { backend.state.orders.values.last() }
        assertEquals(placed + 1, synchronized(backend.state) { backend.state.orders.size })
        assertEquals("GOOGLEPAY", order.payments.single().type)
        success.binding.buttonOne.performClick()
        Launcher.settle(10_000) { ordering.isFinishing }
        assertTrue(ordering.isFinishing)
    }

    @Test
    fun closingTheGooglePaySheetPlacesNothing() {
        PaymentsClient.userCancels = true
        val placed = synchronized(backend.state) { backend.state.orders.size }
        val (ordering, checkout) = payWithGooglePay()
        Launcher.settle(3000)
        assertEquals(placed, synchronized(backend.state) { backend.state.orders.size })
        assertTrue(StandInStripe.requests.none { it.first == "POST /v1/payment_methods" })
        assertTrue(checkout.childFragmentManager.fragments.none { it is CustomDialogFragment && it.dialogType != DialogType.DIALOG_CONFIRM_PREORDER })
        assertTrue(!ordering.isFinishing)
    }

    /** Pays with a wallet card that asks for 3-D Secure, then Stripe's 3-D Secure page, left as the user leaves it. */
    private fun payAndAuthenticate(): Pair<PreOrderOC2Activity, PreOrderCheckoutFragment> {
        walletCard("tok_threeDSecure2Required")
        return payWithGooglePay().also { (ordering, _) -> StartedForResult.returnTo(ordering) }
    }

    private fun placedWithGooglePay() = synchronized(backend.state) { backend.state.orders.values.count { o -> o.payments.any { it.type == "GOOGLEPAY" } } }

    @Test
    fun anAuthenticatedPaymentPlacesTheOrder() {
        StandInStripe.confirmCards = true
        val before = placedWithGooglePay()
        val (_, checkout) = payAndAuthenticate()
        CheckoutTest.dialog(checkout, DialogType.DIALOG_PREORDER_SUCCESS_GPAY)
        assertEquals(before + 1, placedWithGooglePay())
        assertTrue(StandInStripe.requests.any { it.first.startsWith("GET /v1/payment_intents/") })
    }

    @Test
    fun aPaymentLeftUnauthenticatedPlacesNothing() {
        val before = placedWithGooglePay()
        val (ordering, checkout) = payAndAuthenticate()
        val error = CheckoutTest.dialog(checkout, DialogType.DIALOG_REST_ERROR)
        assertTrue(error.message.toString(), error.message.toString().isNotBlank())
        assertEquals(before, placedWithGooglePay())
        assertTrue(!ordering.isFinishing)
    }
}
