package app.bill

import android.view.View
import androidx.core.view.children
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import app.viewbill.ViewBillFragment
import bill.BillSplitByPercentFragment
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import com.google.android.gms.wallet.PaymentsClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.GiftCardRec
import stubs.StandInStripe

/** B5 paying the bill (a share or the whole) with a tip, K6 a gift card and B6 an award applied, on the bill's checkout of the demo user's table order 900. */
@RunWith(RobolectricTestRunner::class)
class BillPaymentTest : BackendTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun seedBackend() {
            SignedInStart.seatAtOrder900(backend)
            synchronized(backend.state) {
                backend.state.giftCards["6035000000000009"] = GiftCardRec("6035000000000009", null, 0.0)
            }
        }
    }

    private val order get() = backend.state.orders.getValue("900")
    private val total get() = synchronized(backend.state) { order.items.sumOf { it.total } }

    @Before
    fun unpaidBill() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
        StandInStripe.install(webhook = backend.url + "webhooks/stripe")
        synchronized(backend.state) { order.payments.clear(); order.adjustments.clear(); order.isOpen = true; order.splitNumber = null; order.paidCovers = 0 }
    }

    @After
    fun noWallet() {
        PaymentsClient.walletCard = null
        PaymentsClient.userCancels = false
    }

    private inline fun <reified F : Fragment> shown(bill: BillMainActivity): F? =
        bill.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()

    /** Home → the bill of order 900 → (a third of it chosen) → its pay button → the bill's checkout. */
    private fun checkout(third: Boolean = false): BillCheckoutFragment {
        val main = SignedInStart.home(backend)
        main.navigationCallback.openBillForOrderId("900")
        val bill = Launcher.next() as BillMainActivity
        Launcher.settle(10000) { shown<ViewBillFragment>(bill)?.summaryLazy?.value?.itemCount ?: 0 > 0 }
        val view = shown<ViewBillFragment>(bill)!!.requireView()
        if (third) {
            view.findViewById<View>(R.id.bill_secondary_button).performClick()
            Launcher.settle { bill.supportFragmentManager.findFragmentByTag("SplitModePickerDialog") != null }
            (bill.supportFragmentManager.findFragmentByTag("SplitModePickerDialog") as androidx.fragment.app.DialogFragment)
                .requireDialog().findViewById<View>(R.id.btn_divide_equally).performClick()
            Launcher.settle(90000) { shown<BillSplitByPercentFragment>(bill)?.view != null }
            val sheet = shown<BillSplitByPercentFragment>(bill)!!.requireView()
            repeat(2) { sheet.findViewById<View>(R.id.parts_plus).performClick() }
            Launcher.settle(500)
            sheet.findViewById<View>(R.id.submit_button).performClick()
            Launcher.settle { (bill.presenter as app.bill.ui.BillMainPresenter).billUseCase.orderStream.value?.splitTotals != null }
        }
        view.findViewById<View>(R.id.pay_button).performClick()
        Launcher.settle(10000) { shown<BillCheckoutFragment>(bill)?.view != null }
        return shown<BillCheckoutFragment>(bill)!!.also { screen -> Launcher.settle { screen.requireBinding().paymentMethods.childCount > 0 } }
    }

    /** The option reading [label] in [group], tapped. */
    private fun tap(group: android.view.ViewGroup, label: String) =
        group.children.first { (it as TextView).text.toString() == label }.performClick()

    /** Pays on the checkout [screen] with the method reading [method] (by default the saved card, which it picks first). */
    private fun pay(screen: BillCheckoutFragment, method: String? = null) {
        method?.let { tap(screen.requireBinding().paymentMethods, it) }
        screen.requireBinding().payButton.performClick()
    }

    private val visa = """{"apiVersion": 2, "apiVersionMinor": 0, "paymentMethodData": {"type": "CARD",
        "description": "Visa 1111", "info": {"cardNetwork": "VISA", "cardDetails": "1111"},
        "tokenizationData": {"type": "PAYMENT_GATEWAY", "token": "{\"id\": \"tok_gpay_standin\"}"}}}"""

    @Test
    fun aThirdOfTheBillIsPaidWithTheSavedCard() {
        val screen = checkout(third = true)
        val third = "£" + String.format("%.2f", total / 3)
        Launcher.settle { screen.requireBinding().amount.text.toString() == third }
        assertEquals(third, screen.requireBinding().amount.text.toString())
        assertEquals("Pay $third", screen.requireBinding().payButton.text.toString())
        pay(screen)
        Launcher.settle(10000) { synchronized(backend.state) { order.payments.isNotEmpty() } }
        val payment = synchronized(backend.state) { order.payments.single() }
        assertEquals("CARD_ON_FILE", payment.type)
        assertEquals(total / 3, payment.amount, 0.01)
        assertTrue(synchronized(backend.state) { order.isOpen })
    }

    @Test
    fun theWholeBillPaidClosesIt() {
        pay(checkout())
        Launcher.settle(10000) { synchronized(backend.state) { !order.isOpen } }
        assertEquals(total, synchronized(backend.state) { order.payments.sumOf { it.amount } }, 0.01)
        assertFalse(synchronized(backend.state) { order.isOpen })
    }

    @Test
    fun theBillIsPaidWithGooglePay() {
        PaymentsClient.walletCard = visa
        pay(checkout(), "Google Pay")
        Launcher.settle(10000) { synchronized(backend.state) { order.payments.isNotEmpty() } }
        assertEquals("GOOGLEPAY", synchronized(backend.state) { order.payments.single().type })
    }

    /** Enters the gift card [number] on the checkout [screen] and taps Apply. */
    private fun applyGiftCard(screen: BillCheckoutFragment, number: String) {
        screen.requireBinding().giftCardInput.setText(number)
        screen.requireBinding().giftCardApply.performClick()
    }

    @Test
    fun aGiftCardIsApplied() {
        val screen = checkout()
        applyGiftCard(screen, "6035000000000001")
        Launcher.settle(10000) { screen.requireBinding().giftCardBalance.text.isNotEmpty() }
        assertEquals("Balance: £25.00", screen.requireBinding().giftCardBalance.text.toString())
    }

    @Test
    fun aGiftCardWithNoBalanceShowsTheNoBalanceDialog() {
        val screen = checkout()
        applyGiftCard(screen, "6035000000000009")
        Launcher.settle(10000) { synchronized(CustomDialogFragment.openDialogs) { DialogType.DIALOG_GIFTCARD_NO_BALANCE in CustomDialogFragment.openDialogs } }
        assertTrue(DialogType.DIALOG_GIFTCARD_NO_BALANCE in CustomDialogFragment.openDialogs)
        assertEquals("", screen.requireBinding().giftCardBalance.text.toString())
    }

    @Test
    fun aPickedTipIsPaidWithTheBill() {
        val screen = checkout()
        tap(screen.requireBinding().tipOptions, "10%")
        val tip = Math.round(total * 10.0) / 100.0
        val withTip = "£" + String.format("%.2f", total + tip)
        Launcher.settle { screen.requireBinding().amount.text.toString() == withTip }
        assertEquals(withTip, screen.requireBinding().amount.text.toString())
        pay(screen)
        Launcher.settle(10000) { synchronized(backend.state) { order.payments.isNotEmpty() } }
        assertEquals(total + tip, synchronized(backend.state) { order.payments.single().amount }, 0.01)
        assertEquals(tip, synchronized(backend.state) { order.adjustments.single { it.type == "TIP" }.value }, 0.01)
    }

    @Test
    fun anAwardIsAppliedToTheBill() {
        val screen = checkout()
        val rewards = screen.requireBinding().rewards
        Launcher.settle { rewards.children.any { (it as TextView).text == "Birthday: 10% off" } }
        tap(rewards, "Birthday: 10% off")
        val discounted = "£" + String.format("%.2f", total * 0.9)
        Launcher.settle(10000) { screen.requireBinding().amount.text.toString() == discounted }
        assertEquals(discounted, screen.requireBinding().amount.text.toString())
    }

    @Test
    fun anAlreadyPaidBillTakesNoPayment() {
        val screen = checkout()
        synchronized(backend.state) { order.payments += stubs.PayRec("payment-other", "CARD_ON_FILE", total, "user-other", emptyList(), null) }
        pay(screen)
        Launcher.settle(10000) { CustomDialogFragment.openDialogs.isNotEmpty() }
        assertEquals(1, synchronized(backend.state) { order.payments.size })
        assertTrue(CustomDialogFragment.openDialogs.toString(), CustomDialogFragment.openDialogs.isNotEmpty())
    }

    @Test
    fun closingGooglePayLeavesTheBillUnpaidWithoutAnError() {
        PaymentsClient.walletCard = visa
        PaymentsClient.userCancels = true
        pay(checkout(), "Google Pay")
        Launcher.settle(3000)
        assertTrue(synchronized(backend.state) { order.payments.isEmpty() })
        assertTrue(CustomDialogFragment.openDialogs.toString(), CustomDialogFragment.openDialogs.isEmpty())
    }
}
