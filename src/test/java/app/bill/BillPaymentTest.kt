package app.bill

import android.view.View
import androidx.core.view.children
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.start.BackendTest
import app.start.Launcher
import app.start.Shown
import app.start.SignedInStart
import app.viewbill.ViewBillFragment
import bill.BillSplitByPercentFragment
import app.bill.presenter.BillSplitByItemFragment
import bills.split.BillSplitCustomFragment
import com.elnono.tenants.tenantname.ui.customViews.MoneyEditText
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

/** B5 paying the bill (the whole, or a share: a third, B3 an amount, B4 claimed items) with a tip, K6 a gift card and B6 an award applied, on the bill's checkout of the demo user's table order 900. */
@RunWith(RobolectricTestRunner::class)
class BillPaymentTest : BackendTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun seedBackend() {
            // The seat is set once for the class; the per-test reset clears only the order's
            // payment state, not its items.
            SignedInStart.seatAtOrder900(backend)
            synchronized(backend.state) {
                // Adds the gift card record that aGiftCardWithNoBalanceShowsTheNoBalanceDialog
                // applies.
                backend.state.giftCards["6035000000000009"] = GiftCardRec("6035000000000009", null, 0.0)
            }
        }
    }

    private val order get() = backend.state.orders.getValue("900")
    /**
     * total sums each item's total; for example, items of 12.00 and 4.50 give 16.50. It is the
     * reference for every expected amount below.
     */
    private val total get() = synchronized(backend.state) { order.items.sumOf { it.total } }

    @Before
    fun unpaidBill() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
        StandInStripe.install(webhook = backend.url + "webhooks/stripe")
        // Clears every payment, adjustment and split, so each test starts from an open, unpaid
        // bill.
        synchronized(backend.state) { order.payments.clear(); order.adjustments.clear(); order.isOpen = true; order.splitNumber = null; order.paidCovers = 0
            // the demo user's birthday award, which a paid share may have used
            backend.state.setAvailable(backend.state.userByCredential("demo@example.com")!!.awards.single { it["_id"].asString == "award-birthday" }, 1) }
    }

    @After
    fun noWallet() {
        // walletCard and userCancels are static, so a test's wallet card or cancel would otherwise
        // carry into the next test.
        PaymentsClient.walletCard = null
        PaymentsClient.userCancels = false
    }

    /**
     * Returns the first fragment of type F in the bill activity's manager, or null while none is
     * attached.
     */
    private inline fun <reified F : Fragment> shown(bill: BillMainActivity): F? =
        bill.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()

    /** The bill's split button, then the picker's button [id]. */
    private fun split(bill: BillMainActivity, id: Int) {
        shown<ViewBillFragment>(bill)!!.requireView().findViewById<View>(R.id.bill_secondary_button).performClick()
        // The picker is a dialog fragment found by its tag; its views live in its dialog, not in
        // the activity.
        Launcher.settle { bill.supportFragmentManager.findFragmentByTag("SplitModePickerDialog") != null }
        val picker = (bill.supportFragmentManager.findFragmentByTag("SplitModePickerDialog") as androidx.fragment.app.DialogFragment).requireDialog()
        // its text above the choices asks the question
        assertEquals("How would you like to split the bill?", picker.findViewById<TextView>(R.id.tv_body).text.toString())
        picker.findViewById<View>(id).performClick()
    }

    /** A third of the bill, chosen by dividing it equally. */
    private val third: (BillMainActivity) -> Unit = { bill ->
        split(bill, R.id.btn_divide_equally)
        Launcher.settle(90000) { shown<BillSplitByPercentFragment>(bill)?.view != null }
        val sheet = shown<BillSplitByPercentFragment>(bill)!!.requireView()
        repeat(2) { sheet.findViewById<View>(R.id.parts_plus).performClick() }
        Launcher.settle(500)
        sheet.findViewById<View>(R.id.submit_button).performClick()
    }

    /** The split picker's custom amount, [pence] typed as the keyboard does, digit by digit: the sheet's submit button, once enabled. */
    private fun customAmount(bill: BillMainActivity, pence: String): TextView {
        split(bill, R.id.btn_divide_buzzer)
        Launcher.settle(90000) { shown<BillSplitCustomFragment>(bill)?.view != null }
        val sheet = shown<BillSplitCustomFragment>(bill)!!.requireView()
        // The text is in pence, so "1000" reads as £10.00 and "1500" as £15.00, as the tests using
        // this helper assert.
        sheet.findViewById<MoneyEditText>(R.id.amount_input).setText(pence)
        // The submit button stays off until the amount is taken, so it is returned only once
        // enabled.
        return sheet.findViewById<TextView>(R.id.submit_button).also { submit -> Launcher.settle { submit.isEnabled } }
    }

    /**
     * Home → the bill of order 900 → its pay button → the bill's checkout; or, with [share], the share
     * chosen on the bill, whose confirmation leads to the checkout.
     */
    private fun checkout(share: ((BillMainActivity) -> Unit)? = null): BillCheckoutFragment {
        val main = SignedInStart.home(backend)
        main.navigationCallback.openBillForOrderId("900")
        val bill = Launcher.next() as BillMainActivity
        // A missing fragment or summary counts as 0, so the wait goes on until the bill summary
        // has at least one row. Since elvis binds tighter than >, this reads as (count ?: 0) > 0.
        Launcher.settle(10000) { shown<ViewBillFragment>(bill)?.summaryLazy?.value?.itemCount ?: 0 > 0 }
        // Without a share, the whole bill is paid from the bill's Pay button.
        if (share == null) shown<ViewBillFragment>(bill)!!.requireView().findViewById<View>(R.id.pay_button).performClick() else share(bill)
        Launcher.settle(10000) { shown<BillCheckoutFragment>(bill)?.view != null }
        // The screen is returned only once its payment methods are listed, since pay selects among
        // them.
        return shown<BillCheckoutFragment>(bill)!!.also { screen -> Launcher.settle { screen.requireBinding().paymentMethods.childCount > 0 } }
    }

    /** The checkout [screen]'s Birthday award, tapped once it is offered. */
    private fun pickBirthday(screen: BillCheckoutFragment) {
        val rewards = screen.requireBinding().rewards
        // The award appears only after the checkout offers it; tapping earlier would find no such
        // child, and first would throw.
        Launcher.settle { rewards.children.any { (it as TextView).text == "Birthday: 10% off" } }
        tap(rewards, "Birthday: 10% off")
    }

    /** The checkout [screen]'s summary lines, each as its title and amount. */
    private fun lines(screen: BillCheckoutFragment): List<Pair<String, String>> {
        val list = screen.requireBinding().paymentList
        // The list is measured unspecified and laid out 1000 by 4000 pixels, so all summary rows
        // are attached as children before they are read.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return list.children.map { it.findViewById<TextView>(R.id.title_text).text.toString() to it.findViewById<TextView>(R.id.price_text).text.toString() }.toList()
    }

    /** The amount the checkout [screen]'s summary reads to pay. */
    private fun shownToPay(screen: BillCheckoutFragment) = lines(screen).firstOrNull { it.first == "To pay" }?.second

    /** The amount the checkout [screen] pays, once it reads [amount]. */
    private fun toPay(screen: BillCheckoutFragment, amount: Double): String {
        // For example, 10.0 becomes "£10.00"; both the summary's "To pay" line and the button's
        // "Pay £10.00" must match it.
        val text = "£" + String.format("%.2f", amount)
        // The amount to pay changes as shares, tips and awards are repriced, so the wait lasts
        // until the summary reaches the expected amount.
        Launcher.settle(10000) { shownToPay(screen) == text }
        assertEquals("Pay $text", screen.requireBinding().payButton.text.toString())
        return shownToPay(screen)!!
    }

    /** The option reading [label] in [group], tapped. */
    private fun tap(group: android.view.ViewGroup, label: String) =
        group.children.first { (it as TextView).text.toString() == label }.performClick()

    /** Pays on the checkout [screen] with the method reading [method] (by default the saved card, which it picks first). */
    private fun pay(screen: BillCheckoutFragment, method: String? = null) {
        // With no method given, the saved card stays selected, as the checkout picks it first.
        method?.let { tap(screen.requireBinding().paymentMethods, it) }
        screen.requireBinding().payButton.performClick()
    }

    private val visa = """{"apiVersion": 2, "apiVersionMinor": 0, "paymentMethodData": {"type": "CARD",
        "description": "Visa 1111", "info": {"cardNetwork": "VISA", "cardDetails": "1111"},
        "tokenizationData": {"type": "PAYMENT_GATEWAY", "token": "{\"id\": \"tok_gpay_standin\"}"}}}"""

    @Test
    fun aThirdOfTheBillIsPaidWithTheSavedCard() {
        val screen = checkout(third)
        // With the bill split in three, a £30.00 total pays "£10.00" now and leaves £20.00.
        assertEquals("£" + String.format("%.2f", total / 3), toPay(screen, total / 3))
        // the share has no charges
        assertTrue(lines(screen).toString(), lines(screen).none { it.first == "Service charges" })
        pay(screen)
        // Payments land asynchronously, so the first one is awaited before it is read.
        Launcher.settle(10000) { synchronized(backend.state) { order.payments.isNotEmpty() } }
        val payment = synchronized(backend.state) { order.payments.single() }
        assertEquals("CARD_ON_FILE", payment.type)
        assertEquals(total / 3, payment.amount, 0.01)
        // A share leaves the order open for the rest.
        assertTrue(synchronized(backend.state) { order.isOpen })
        // back on the bill, with the rest to pay and the payment under "Already paid"
        val bill = screen.requireActivity() as BillMainActivity
        Launcher.settle(10000) { shown<ViewBillFragment>(bill)?.view?.isShown == true }
        val view = shown<ViewBillFragment>(bill)!!.requireView()
        // The rest is computed from the recorded amount, so a penny lost when rounding the third
        // carries into it. For example, a 10.00 total with 3.33 paid gives "Pay £6.67".
        val rest = "Pay £" + String.format("%.2f", total - payment.amount)
        Launcher.settle { view.findViewById<TextView>(R.id.pay_button).text.toString() == rest }
        assertEquals(rest, view.findViewById<TextView>(R.id.pay_button).text.toString())
        val paid = view.findViewById<View>(R.id.payments_card)
        Launcher.settle { Shown.texts(paid).size > 1 }
        // Paid amounts are listed as negatives, without the currency sign.
        assertTrue(Shown.texts(paid).toString(), Shown.texts(paid).containsAll(listOf("Already paid", String.format("%.2f", -payment.amount))))
        assertFalse(bill.isFinishing)
        // whose Pay offers the rest, which is charged in the same visit and closes the bill
        view.findViewById<View>(R.id.pay_button).performClick()
        Launcher.settle(10000) { shown<BillCheckoutFragment>(bill)?.view != null }
        toPay(shown<BillCheckoutFragment>(bill)!!, total - payment.amount)
        pay(shown<BillCheckoutFragment>(bill)!!)
        // The second payment is awaited through the order closing; after that, the two payments
        // must add up to the total within a penny.
        Launcher.settle(10000) { synchronized(backend.state) { !order.isOpen } }
        assertEquals(2, synchronized(backend.state) { order.payments.size })
        assertEquals(total, synchronized(backend.state) { order.payments.sumOf { it.amount } }, 0.01)
        Launcher.settle { bill.isFinishing }
        assertTrue(bill.isFinishing)
    }

    @Test
    fun aQuarterOfTheBillReadsAndChargesTheSameAmount() {
        // read holds the amount the sheet's button shows. It is set inside the share lambda and
        // used after checkout returns.
        var read = 0.0
        val screen = checkout { bill ->
            split(bill, R.id.btn_divide_equally)
            Launcher.settle(90000) { shown<BillSplitByPercentFragment>(bill)?.view != null }
            val sheet = shown<BillSplitByPercentFragment>(bill)!!.requireView()
            // Three plus taps from one part give four parts, just as the third lambda's two taps
            // give three.
            repeat(3) { sheet.findViewById<View>(R.id.parts_plus).performClick() }
            Launcher.settle(500)
            val submit = sheet.findViewById<TextView>(R.id.submit_button).text.toString()
            // Takes the number after "£" in the button label; for example, "Pay £5.86" gives 5.86.
            read = Regex("£([0-9.]+)").find(submit)!!.groupValues[1].toDouble()
            // A quarter of £23.45 is 5.8625, which is shown rounded; the 0.006 tolerance allows
            // for that rounding.
            assertEquals(submit, total / 4, read, 0.006)
            sheet.findViewById<View>(R.id.submit_button).performClick()
        }
        toPay(screen, read)
        pay(screen)
        Launcher.settle(10000) { synchronized(backend.state) { order.payments.isNotEmpty() } }
        // The amount charged must be the one the sheet showed, not an unrounded quarter.
        assertEquals(read, synchronized(backend.state) { order.payments.single().amount }, 0.001)
    }

    @Test
    fun aCustomAmountIsPaid() {
        val screen = checkout { bill ->
            val submit = customAmount(bill, "1000")
            assertEquals("Pay £10.00", submit.text.toString())
            submit.performClick()
        }
        assertEquals("£10.00", toPay(screen, 10.0))
        val bill = screen.requireActivity() as BillMainActivity
        // The custom-amount sheet must be gone once the checkout is showing.
        Launcher.settle { shown<BillSplitCustomFragment>(bill) == null }
        assertEquals(null, shown<BillSplitCustomFragment>(bill))
        pay(screen)
        Launcher.settle(10000) { synchronized(backend.state) { order.payments.isNotEmpty() } }
        assertEquals(10.0, synchronized(backend.state) { order.payments.single().amount }, 0.001)
    }

    @Test
    fun claimedItemsArePaid() {
        // Clears every claim, so the demo user's claims made below are the only ones.
        synchronized(backend.state) { order.items.forEach { it.userIds.clear() } }
        var claimed = 0.0
        val screen = checkout { bill ->
            split(bill, R.id.btn_split_user)
            // Waits for more than one claimable row, so both items to claim are listed.
            Launcher.settle { shown<BillSplitByItemFragment>(bill)?.claimedAdapter?.itemCount ?: 0 > 1 }
            val claims = shown<BillSplitByItemFragment>(bill)!!
            val list = claims.binding.claimedRecycler
            // Lays the recycler out so its rows have view holders to click.
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            // a burger with cheese (an item of 2 shows as 2 rows; one row is one burger) and the fries
            listOf("Dorvono burger", "Fries").forEachIndexed { i, name ->
                val row = claims.claimedAdapter.currentList.indexOfFirst { name in it.title }
                // Each row is found in the adapter's list by its title, then clicked through the
                // view holder at that position.
                list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
                // Each claim is a backend round trip, so the test waits until the demo user has
                // claimed i + 1 items before the next tap.
                Launcher.settle(10000) { synchronized(backend.state) { order.items.count { "user-demo" in it.userIds } } == i + 1 }
            }
            assertEquals(2, synchronized(backend.state) { order.items.count { "user-demo" in it.userIds } })
            Launcher.settle(10000) { claims.binding.confirmButton.isEnabled }
            // The burger's user list holds the demo user once, because one row claims one of its
            // two units.
            assertEquals(listOf("user-demo"), synchronized(backend.state) { order.items.first { it.name == "Dorvono burger" }.userIds.toList() })
            // The share is each item's unit price times the number of times the demo user claims
            // it; for example, one burger at 9.00 and fries at 3.50 give 12.50.
            claimed = synchronized(backend.state) { order.items.sumOf { it.unitPrice * it.userIds.count { u -> u == "user-demo" } } }
            val pay = "Pay £" + String.format("%.2f", claimed)
            Launcher.settle(10000) { claims.binding.confirmButton.text.toString() == pay }
            assertEquals(pay, claims.binding.confirmButton.text.toString())
            claims.binding.confirmButton.performClick()
        }
        toPay(screen, claimed)
        // the birthday award, picked, is taken off the share
        pickBirthday(screen)
        // The award changes the amount to pay; the extra three seconds let any further repricing
        // finish before the share is read.
        Launcher.settle(10000) { shownToPay(screen) != "£" + String.format("%.2f", claimed) }
        Launcher.settle(3000)
        val share = shownToPay(screen)!!.removePrefix("£").toDouble()
        assertTrue(share < claimed)
        pay(screen)
        Launcher.settle(10000) { synchronized(backend.state) { order.payments.isNotEmpty() } }
        assertEquals(share, synchronized(backend.state) { order.payments.single().amount }, 0.01)
        // back on the bill, whose Pay offers the rest
        val bill = screen.requireActivity() as BillMainActivity
        Launcher.settle(10000) { shown<ViewBillFragment>(bill)?.view?.isShown == true }
        val view = shown<ViewBillFragment>(bill)!!.requireView()
        // The rest left on the bill is the total less the claimed items at full price; the award
        // lowers the charge, not the claimed amount.
        val rest = "Pay £" + String.format("%.2f", total - claimed)
        Launcher.settle { view.findViewById<TextView>(R.id.pay_button).text.toString() == rest }
        assertEquals(rest, view.findViewById<TextView>(R.id.pay_button).text.toString())
        view.findViewById<View>(R.id.pay_button).performClick()
        Launcher.settle(10000) { shown<BillCheckoutFragment>(bill)?.view != null }
        toPay(shown<BillCheckoutFragment>(bill)!!, total - claimed)
        // whose lines, the award the share used among them, add up to it
        val restLines = lines(shown<BillCheckoutFragment>(bill)!!)
        // Amounts are parsed after dropping "£" and turning the typographic minus into "-", so
        // discount lines count as negatives.
        val amounts = restLines.map { it.second.replace("£", "").replace("−", "-").toDouble() }
        // The last line, the amount to pay, must equal the sum of all lines above it to within a
        // tenth of a penny.
        assertEquals(restLines.toString(), amounts.last(), amounts.dropLast(1).sum(), 0.001)
    }

    @Test
    fun aShareWithATipListsItsPaymentAndTip() {
        val screen = checkout { bill -> customAmount(bill, "1500").performClick() }
        toPay(screen, 15.0)
        // 12.5% of the £15.00 share is 1.875, which the tip adjustment must hold as 1.88 within
        // 0.006.
        tap(screen.requireBinding().tipOptions, "12.5%")
        Launcher.settle { shownToPay(screen) != "£15.00" }
        pay(screen)
        Launcher.settle(10000) { synchronized(backend.state) { order.payments.isNotEmpty() } }
        val tip = synchronized(backend.state) { order.adjustments.single { it.type == "TIP" }.value }
        assertEquals(1.88, tip, 0.006)
        // back on the bill: the payment (less its tip) under "Already paid", and the tip
        val bill = screen.requireActivity() as BillMainActivity
        Launcher.settle(10000) { shown<ViewBillFragment>(bill)?.view?.isShown == true }
        val view = shown<ViewBillFragment>(bill)!!.requireView()
        val paid = view.findViewById<View>(R.id.payments_card)
        val tips = view.findViewById<View>(R.id.item_tips_card)
        Launcher.settle { Shown.texts(paid).size > 1 && Shown.texts(tips).isNotEmpty() }
        val all = Shown.texts(view).toString()
        // The bill lists the share itself, 15.00, without its tip, and shows the tip on its own
        // card.
        assertTrue(all, Shown.texts(paid).containsAll(listOf("Already paid", "-15.00")))
        assertTrue(all, Shown.texts(tips).contains(String.format("%.2f", tip)))
        // no card is shown with its title alone
        assertFalse(all, view.findViewById<View>(R.id.discounts_card).isShown && Shown.texts(view.findViewById(R.id.discounts_card)).size < 2)
    }

    @Test
    fun theWholeBillPaidClosesIt() {
        val screen = checkout()
        // The toolbar shows the checkout's own title string.
        assertEquals(screen.getString(R.string.bill_checkout_label), screen.requireBinding().toolbar.title.toString())
        // its summary: the order's total, then what is paid
        val amount = "£" + String.format("%.2f", total)
        toPay(screen, total)
        // For the whole bill with nothing applied, the first line, the order total, equals the
        // last line, the amount to pay.
        assertEquals("Order total" to amount, lines(screen).first())
        assertEquals("To pay" to amount, lines(screen).last())
        pay(screen)
        Launcher.settle(10000) { synchronized(backend.state) { !order.isOpen } }
        assertEquals(total, synchronized(backend.state) { order.payments.sumOf { it.amount } }, 0.01)
        assertFalse(synchronized(backend.state) { order.isOpen })
        // the bill screen ends
        val bill = screen.requireActivity()
        // Paying the whole bill closes it, and the bill activity then finishes without any further
        // tap.
        Launcher.settle { bill.isFinishing }
        assertTrue(bill.isFinishing)
    }

    @Test
    fun theBillIsPaidWithGooglePay() {
        // The wallet stub hands back the visa body once Google Pay is chosen.
        PaymentsClient.walletCard = visa
        pay(checkout(), "Google Pay")
        Launcher.settle(10000) { synchronized(backend.state) { order.payments.isNotEmpty() } }
        assertEquals("GOOGLEPAY", synchronized(backend.state) { order.payments.single().type })
    }

    @Test
    fun aWalletCardThatAsksFor3DSecurePassesStripesPageBeforeTheBillIsPaid() {
        StandInStripe.confirmCards = true
        PaymentsClient.walletCard = visa.replace("tok_gpay_standin", "tok_threeDSecure2Required")
        val screen = checkout()
        pay(screen, "Google Pay")
        // Stripe's 3-D Secure page, passed
        app.payment.StartedForResult.returnTo(screen.requireActivity())
        Launcher.settle(10000) { synchronized(backend.state) { order.payments.isNotEmpty() } }
        assertEquals("GOOGLEPAY", synchronized(backend.state) { order.payments.single().type })
        // A GET on a payment intent shows that the app read the intent again after coming back
        // from the page.
        assertTrue(StandInStripe.requests.any { it.first.startsWith("GET /v1/payment_intents/") })
    }

    @Test
    fun aSavedCardThatAsksFor3DSecurePassesStripesPageBeforeTheBillIsPaid() {
        StandInStripe.confirmCards = true
        // the saved card is Stripe's test card that asks for 3-D Secure
        val card = com.stripe.android.model.PaymentMethodCreateParams.Card.Builder().setNumber("4000002760003184").setExpiryMonth(12).setExpiryYear(2030).setCvc("123").build()
        // The payment method is created through the Stripe SDK with a test publishable key, and
        // its id is then put on the demo user's saved card.
        val method = com.stripe.android.Stripe(org.robolectric.RuntimeEnvironment.getApplication(), "pk_test_standin")
            .createPaymentMethodSynchronous(com.stripe.android.model.PaymentMethodCreateParams.create(card))!!.id
        val demo = synchronized(backend.state) { backend.state.users.getValue("user-demo") }
        val saved = demo.card
        // Replaces the demo user's saved card with one bound to that method; the finally puts the
        // old card back for later tests.
        synchronized(backend.state) { demo.card = com.dorvono.peppersdk.model.cards.Card("card-demo", "VISA", "3184", "12/2030", method, "STRIPE", null, "CARD", method) }
        try {
            val screen = checkout()
            pay(screen)
            // Stripe's 3-D Secure page, passed
            app.payment.StartedForResult.returnTo(screen.requireActivity())
            Launcher.settle(10000) { synchronized(backend.state) { order.payments.isNotEmpty() } }
            assertEquals("CARD_ON_FILE", synchronized(backend.state) { order.payments.single().type })
            assertTrue(StandInStripe.requests.any { it.first.startsWith("GET /v1/payment_intents/") })
            // and no refusal is shown
            assertTrue(CustomDialogFragment.openDialogs.toString(), CustomDialogFragment.openDialogs.isEmpty())
        } finally {
            synchronized(backend.state) { demo.card = saved }
        }
    }

    /** The app's dialogs open under [fragments] and their children. */
    private fun dialogs(fragments: androidx.fragment.app.FragmentManager): List<CustomDialogFragment> =
        fragments.fragments.flatMap { (it as? CustomDialogFragment)?.let(::listOf).orEmpty() + dialogs(it.childFragmentManager) }

    @Test
    fun aWalletCardLeftUnauthenticatedIsNotCharged() {
        PaymentsClient.walletCard = visa.replace("tok_gpay_standin", "tok_threeDSecure2Required")
        val screen = checkout(third)
        toPay(screen, total / 3)
        pay(screen, "Google Pay")
        // Stripe's 3-D Secure page, left
        app.payment.StartedForResult.returnTo(screen.requireActivity())
        // Five seconds pass with no payment recorded, which shows the unauthenticated share was
        // not charged.
        Launcher.settle(5000)
        assertTrue(synchronized(backend.state) { order.payments.isEmpty() })
        // the error closed with its button, the checkout still reads the share, which a retry with a card that passes pays
        val bill = screen.requireActivity() as BillMainActivity
        // A dialog can sit in any fragment's child manager, so the whole fragment tree is searched
        // for one that is resumed.
        Launcher.settle(10000) { dialogs(bill.supportFragmentManager).any { it.isResumed } }
        val error = dialogs(bill.supportFragmentManager).single { it.isResumed }
        // Whichever one of the three buttons is shown closes the error; single() fails if none or
        // more than one is visible.
        Launcher.tap(error.binding.run { listOf(buttonOne, buttonTwo, buttonThree) }.single { it.isShown })
        PaymentsClient.walletCard = visa
        toPay(screen, total / 3)
        // The retry uses the default method, the saved card.
        pay(screen)
        Launcher.settle(10000) { synchronized(backend.state) { order.payments.isNotEmpty() } }
        assertEquals(total / 3, synchronized(backend.state) { order.payments.single().amount }, 0.01)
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
        // The balance text fills in once the backend has looked up the card.
        Launcher.settle(10000) { screen.requireBinding().giftCardBalance.text.isNotEmpty() }
        assertEquals("Balance: £25.00", screen.requireBinding().giftCardBalance.text.toString())
    }

    @Test
    fun aGiftCardWithNoBalanceShowsTheNoBalanceDialog() {
        val screen = checkout()
        applyGiftCard(screen, "6035000000000009")
        // Waits, under the set's lock, until the no-balance dialog is recorded as open.
        Launcher.settle(10000) { synchronized(CustomDialogFragment.openDialogs) { DialogType.DIALOG_GIFTCARD_NO_BALANCE in CustomDialogFragment.openDialogs } }
        assertTrue(DialogType.DIALOG_GIFTCARD_NO_BALANCE in CustomDialogFragment.openDialogs)
        // No balance line is shown for a card without a balance.
        assertEquals("", screen.requireBinding().giftCardBalance.text.toString())
    }

    @Test
    fun aPickedTipIsPaidWithTheBill() {
        val screen = checkout()
        tap(screen.requireBinding().tipOptions, "10%")
        // The tip is 10% rounded to the penny: a total of 23.45 gives 234.5, which rounds to 235,
        // so the tip is 2.35.
        val tip = Math.round(total * 10.0) / 100.0
        val withTip = "£" + String.format("%.2f", total + tip)
        Launcher.settle { shownToPay(screen) == withTip }
        assertEquals(withTip, shownToPay(screen))
        pay(screen)
        Launcher.settle(10000) { synchronized(backend.state) { order.payments.isNotEmpty() } }
        // The payment carries the tip on top of the bill, and the tip is also recorded as a TIP
        // adjustment.
        assertEquals(total + tip, synchronized(backend.state) { order.payments.single().amount }, 0.01)
        assertEquals(tip, synchronized(backend.state) { order.adjustments.single { it.type == "TIP" }.value }, 0.01)
    }

    @Test
    fun anAwardIsAppliedToTheBill() {
        val screen = checkout()
        pickBirthday(screen)
        // The birthday award takes 10% off, so a 20.00 total becomes "£18.00".
        val discounted = "£" + String.format("%.2f", total * 0.9)
        Launcher.settle(10000) { shownToPay(screen) == discounted }
        // the order priced again with the award at its checkout takes it off once
        Launcher.settle(3000)
        assertEquals(discounted, shownToPay(screen))
        // the summary's lines add up to it
        val amounts = lines(screen).map { it.second.replace("£", "").replace("−", "-").toDouble() }
        assertEquals(lines(screen).toString(), amounts.last(), amounts.dropLast(1).sum(), 0.001)
    }

    @Test
    fun anAlreadyPaidBillTakesNoPayment() {
        val screen = checkout()
        // Once the checkout has loaded, another user's payment of the whole total is added on the
        // backend, so the app's payment meets an order that is already paid.
        synchronized(backend.state) { order.payments += stubs.PayRec("payment-other", "CARD_ON_FILE", total, "user-other", emptyList(), null) }
        pay(screen)
        // A dialog is expected, and the order must still hold only that other payment.
        Launcher.settle(10000) { CustomDialogFragment.openDialogs.isNotEmpty() }
        assertEquals(1, synchronized(backend.state) { order.payments.size })
        assertTrue(CustomDialogFragment.openDialogs.toString(), CustomDialogFragment.openDialogs.isNotEmpty())
    }

    @Test
    fun closingGooglePayLeavesTheBillUnpaidWithoutAnError() {
        PaymentsClient.walletCard = visa
        // The wallet stub reports that the user closed the sheet.
        PaymentsClient.userCancels = true
        pay(checkout(), "Google Pay")
        Launcher.settle(3000)
        assertTrue(synchronized(backend.state) { order.payments.isEmpty() })
        // Closing the sheet is not treated as an error, so no dialog opens.
        assertTrue(CustomDialogFragment.openDialogs.toString(), CustomDialogFragment.openDialogs.isEmpty())
    }
}
