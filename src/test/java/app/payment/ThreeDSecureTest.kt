package app.payment

import app.di.ActivityComponent
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import com.dorvono.peppersdk.model.error.PepperError
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandInStripe

/** K10: a card payment whose PaymentIntent asks for 3-D Secure is finished through Stripe. */
@RunWith(RobolectricTestRunner::class)
class ThreeDSecureTest : BackendTest() {

    @Before
    fun stripe() = StandInStripe.install()

    @Test
    fun aPaymentLeftUnconfirmedAt3DSecureGivesTheError() {
        val main = SignedInStart.home(backend)
        val provider = (main.generatedComponent() as ActivityComponent).tipStateProvider.get()
        var result: Any? = null
        var error: Throwable? = null
        // held as the checkout holds its payment (the provider keeps only a weak reference to the emitter)
        val payment = provider.recover(mapOf("stripe" to mapOf("paymentIntentClientSecret" to "pi_standin3ds_secret_abc")))
            .subscribe({ result = it }, { error = it })
        StartedForResult.returnTo(main)
        Launcher.settle(20000) { result != null || error != null }
        assertNull(result)
        assertTrue("$error", error is PepperError)
        assertTrue(StandInStripe.requests.any { it.first == "GET /v1/payment_intents/pi_standin3ds" })
        payment.dispose()
    }
}
