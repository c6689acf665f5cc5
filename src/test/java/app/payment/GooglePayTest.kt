package app.payment

import app.di.ActivityComponent
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import com.elnono.payments.base.gpay.GooglePayManager.PaymentCanceledException
import com.google.android.gms.wallet.PaymentsClient
import googlepay.GooglePayPaymentResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandInStripe

/** K9: a Google Pay payment of the home's activity, its token turned into a payment method at the gateway (Stripe). */
@RunWith(RobolectricTestRunner::class)
class GooglePayTest : BackendTest() {

    private val visa = """{"apiVersion": 2, "apiVersionMinor": 0, "paymentMethodData": {"type": "CARD",
        "description": "Visa 1111", "info": {"cardNetwork": "VISA", "cardDetails": "1111"},
        "tokenizationData": {"type": "PAYMENT_GATEWAY", "token": "{\"id\": \"tok_gpay_standin\"}"}}}"""

    @Before
    fun wallet() {
        StandInStripe.install()
        PaymentsClient.walletCard = visa
    }

    @After
    fun noWallet() {
        PaymentsClient.walletCard = null
        PaymentsClient.userCancels = false
    }

    /** Pays 12.50 with Google Pay from home: the result, or the error. */
    private fun pay(): Pair<GooglePayPaymentResult?, Throwable?> {
        val main = SignedInStart.home(backend)
        val flow = (main.generatedComponent() as ActivityComponent).googlePayFlow.get()
        var result: GooglePayPaymentResult? = null
        var error: Throwable? = null
        flow.createPayment(12.50).subscribe({ result = it }, { error = it })
        Launcher.settle(10000) { result != null || error != null }
        return result to error
    }

    @Test
    fun theWalletTokenReachesTheGatewaysPaymentCall() {
        val (result, error) = pay()
        assertNull(error)
        val call = StandInStripe.requests.single { it.first == "POST /v1/payment_methods" }
        assertEquals("tok_gpay_standin", call.second["card[token]"])
        assertTrue(result!!.id in StandInStripe.paymentMethods)
    }

    @Test
    fun closingTheGooglePaySheetLeavesNoPayment() {
        PaymentsClient.userCancels = true
        val (result, error) = pay()
        assertNull(result)
        assertTrue(error is PaymentCanceledException)
        assertTrue(StandInStripe.requests.none { it.first == "POST /v1/payment_methods" })
    }
}
