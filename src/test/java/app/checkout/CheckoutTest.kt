/*
 * Robolectric tests that drive the pre-order checkout screen against the in-process backend from
 * BackendTest, whose state is shared by every test and is locked before it is read or changed. The
 * backend is seeded once for the whole class. Each test then builds the same two-item basket
 * through the UI with checkout(), taps through the checkout's rows, sheets and dialogs, and reads
 * the backend's orders, awards, gift cards and settings to check what was placed or charged.
 * Orders pile up across tests, so each test finds its own order by a trait only that test gives
 * it. Tests that change seeded awards or settings put them back in a finally block.
 */
package app.checkout

import android.widget.TextView
import app.barcode.dialogs.EnterFieldBottomSheetDialogFragment
import app.checkout2.PreOrderCheckoutFragment
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.start.BackendTest
import app.ui.fragment.ConfirmDialogFragment
import app.start.Launcher
import app.start.OrderingSession
import app.start.Shown
import app.start.OrderingSession.find
import app.start.OrderingSession.openGroup
import app.start.OrderingSession.screen
import com.dorvono.peppersdk.model.cards.Card
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.GiftCardRec
import stubs.ShadowFirebaseCrashlytics
import stubs.obj
import stubs.str
import ui.simpleproduct.SimpleProductOc2Dialog

/** K1 pricing, K2 placing the pre-order, K5 its note and K6 a gift card, from the Soho ordering session's basket. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest : BackendTest() {
    companion object {
        /**
         * Runs once before any test, under the backend's lock, so every test starts from the same
         * opened session.
         */
        @BeforeClass @JvmStatic
        fun seedBackend() = synchronized(backend.state) {
            OrderingSession.openAllDay(backend)
        }

        /** Home → Soho's menu → toast and fries quick-added → the "View order" bar tapped → the checkout. */
        fun checkout(): Pair<PreOrderOC2Activity, PreOrderCheckoutFragment> {
            // Opens the ordering session and the "Food" group.
            val ordering = OrderingSession.open(backend)
            val menu = openGroup(ordering, "Food")
            // For each product: find it, open its sheet, tap the sheet's primary button, then wait
            // until the sheet is gone before starting the next one.
            for (name in listOf("Sourdough toast", "Fries")) {
                // the sides are below the breakfast dishes
                Launcher.settle { find(menu.requireView(), name) != null || menu.binding().rvMenu.run { scrollBy(0, 200); false } }
                find(menu.requireView(), name)!!.performClick()
                val sheet = ordering.screen<SimpleProductOc2Dialog>()
                Launcher.settle { sheet.isResumed }
                sheet.binding.primaryButton.performClick()
                Launcher.settle { !sheet.isAdded }
            }
            // Both adds must have reached the order state; this gets a longer bound (5000) than
            // the default.
            Launcher.settle(5000) { ordering.orderState().orderSubject.value?.orderItems?.size == 2 }
            // the bar at the menu's foot counts the items and gives their total
            Launcher.settle { menu.binding().basketCard.tvCardBasketTotal.text == "£8.00" }
            // Two items priced £8.00 together is the figure the other tests' worked numbers rest
            // on.
            assertEquals("2", menu.binding().basketCard.tvCardBasketItems.text)
            assertEquals("£8.00", menu.binding().basketCard.tvCardBasketTotal.text)
            OrderingSession.viewOrder(menu)
            val checkout = ordering.screen<PreOrderCheckoutFragment>()
            Launcher.settle { checkout.isResumed }
            return ordering to checkout
        }

        /**
         * Waits for a resumed dialog of the given type.
         */
        fun dialog(checkout: PreOrderCheckoutFragment, type: DialogType): CustomDialogFragment {
            Launcher.settle(10_000) { checkout.childFragmentManager.fragments.any { it is CustomDialogFragment && it.dialogType == type && it.isResumed } }
            // `single` fails if none or more than one dialog of this type is attached, resumed or
            // not.
            return checkout.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single { it.dialogType == type }
        }

        /** Pay, then OK on the pre-order's confirmation, which tells when it will be ready. */
        fun pay(checkout: PreOrderCheckoutFragment) {
            // Taps Pay and expects the pre-order confirmation before anything is placed; OK on it
            // is what sends the order.
            checkout.orderCheckoutContent.checkoutPayButton.performClick()
            val confirm = dialog(checkout, DialogType.DIALOG_CONFIRM_PREORDER)
            // Only the prefix is checked, because the ready time that follows it varies.
            assertTrue(confirm.message.toString(), confirm.message.toString().startsWith("Your order from Dorvono Soho will be ready in "))
            confirm.binding.buttonOne.performClick()
        }
    }

    /**
     * The seeded user every test acts as; `!!` fails the test at once if the seed lacks it.
     */
    private fun demo() = backend.state.userByCredential("demo@example.com")!!

    @Before
    fun aSavedCard() {
        // Clears the app-wide register of open dialogs so one test's dialogs cannot linger into
        // the next.
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
        synchronized(backend.state) {
            // Before each test the user has a card on file again, undoing the tests that set it to
            // null.
            demo().card = Card("card-demo", "VISA", "4242", "12/30", "pm_demo", "STRIPE", "demo@example.com", "card", "pm_demo")
        }
    }

    /** Taps the order note row and saves [text] in its text field. */
    private fun writeNote(checkout: PreOrderCheckoutFragment, text: String) {
        val notes = checkout.orderCheckoutContent.checkoutNotes
        // Waits for the single note row before tapping it.
        Launcher.settle { notes.childCount == 1 }
        notes.getChildAt(0).performClick()
        Launcher.settle { checkout.childFragmentManager.fragments.any { it is EnterFieldBottomSheetDialogFragment && it.isResumed } }
        val field = checkout.childFragmentManager.fragments.filterIsInstance<EnterFieldBottomSheetDialogFragment>().single()
        // The text is saved as typed; aNoteIsSaved shows a trailing space being dropped by the
        // time it reaches the order state.
        field.binding.text.setText(text)
        field.binding.button.performClick()
        Launcher.settle { !field.isAdded }
    }

    /** OK on the placed order's success dialog, which gives its check number; the screen ends. The dialog's message. */
    private fun placed(ordering: PreOrderOC2Activity, checkout: PreOrderCheckoutFragment): String {
        // The success dialog is the sign the order was placed; its message must be exactly "We've
        // sent your order. Check number: " followed by digits and a full stop.
        val success = dialog(checkout, DialogType.DIALOG_PREORDER_SUCCESS_CARD)
        val message = success.message.toString()
        assertTrue(message, message.matches(Regex("We've sent your order\\. Check number: \\d+\\.")))
        success.binding.buttonOne.performClick()
        // OK on the dialog ends the activity; this waits up to 10_000 for it to finish.
        Launcher.settle(10_000) { ordering.isFinishing }
        assertTrue(ordering.isFinishing)
        return message
    }

    /** The texts under [root], in order. */
    private fun texts(root: android.view.View): List<String> =
        if (root is TextView) listOf(root.text.toString())
        else (root as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }.orEmpty()

    /**
     * The payment list's texts, in title, amount order, as addUp reads them.
     */
    private fun texts(checkout: PreOrderCheckoutFragment): List<String> = texts(checkout.bindingX.paymentList)

    /** Drawn as on a device, whose text takes its real height. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun twoProductsArePricedByTheBackend() {
        // With a basket priced at £8.00, the first two payment texts are "Subtotal", "£8.00".
        val (ordering, checkout) = checkout()
        val order = ordering.orderState().orderSubject.value!!
        // Only the product ids are compared, as a set, so the order of the lines does not matter.
        assertEquals(setOf("p-toast", "p-fries"), order.orderItems!!.map { it!!.productId }.toSet())
        assertEquals(8.0, order.totals!!.subtotal, 0.001)
        // the basket's lines show as rows
        Launcher.settle { texts(checkout.bindingX.summaryList).containsAll(listOf("Sourdough toast", "Fries")) }
        // "×1" is the quantity shown on a line.
        assertTrue(texts(checkout.bindingX.summaryList).toString(), texts(checkout.bindingX.summaryList).containsAll(listOf("×1", "Sourdough toast", "Fries")))
        Launcher.settle { texts(checkout).isNotEmpty() }
        assertEquals(listOf("Subtotal", "£8.00"), texts(checkout).take(2))
        // The Total is formatted from the backend's own total, not a fixed figure.
        assertTrue(texts(checkout).toString(), texts(checkout).contains("£" + "%.2f".format(order.totals!!.total)))
        // scrolled to its end, the summary's rows lie in the window above Pay now, nothing over them, and the total shows once
        val pay = checkout.orderCheckoutContent.checkoutPayButton
        // Scrolls the nearest NestedScrollView above the Pay button to its bottom before anything
        // is measured.
        generateSequence(pay.parent) { it.parent }.filterIsInstance<androidx.core.widget.NestedScrollView>().first().fullScroll(android.view.View.FOCUS_DOWN)
        Launcher.settle(500)
        val lines = bounds(checkout.bindingX.paymentList)
        // The payment lines must start inside the window and end above the Pay button's top, and
        // the button must end within the decor view.
        assertTrue("$lines ${bounds(pay)}", lines.top >= 0 && lines.bottom <= bounds(pay).top && bounds(pay).bottom <= ordering.window.decorView.height)
        // A bottom bar is allowed only if it is hidden or does not overlap the lines.
        assertTrue(lines.toString(), !checkout.bindingX.bottomBar.isShown || !android.graphics.Rect.intersects(bounds(checkout.bindingX.bottomBar), lines))
        // Across the whole window exactly one text starts with "Total", so no second total is
        // drawn.
        assertEquals(listOf("Total"), Shown.texts(ordering.window.decorView).filter { it.startsWith("Total") })
    }

    /** [view]'s place in the window. */
    private fun bounds(view: android.view.View) = IntArray(2).also { view.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /**
     * The same showMoreButton reads "Clear basket" here; with awards to show it reads "Show more"
     * instead (see fourAwardsAllShowAfterShowMore).
     */
    @Test
    fun theBasketIsEmptiedFromItsCheckoutOnceConfirmed() {
        val (ordering, checkout) = checkout()
        val clear = checkout.bindingX.showMoreButton
        Launcher.settle { clear.isShown }
        assertEquals("Clear basket", clear.text.toString())
        clear.performClick()
        dialog(checkout, DialogType.DIALOG_CLEAR_BASKET).binding.buttonOne.performClick()
        // An empty list and a null list both count as a cleared basket.
        Launcher.settle(10_000) { ordering.orderState().orderSubject.value?.orderItems.isNullOrEmpty() }
        Launcher.settle { texts(checkout.bindingX.summaryList).isEmpty() }
    }

    @Test
    fun aNoteIsSaved() {
        val (ordering, checkout) = checkout()
        // a tenant that captures no phone number shows no phone section
        assertEquals(android.view.View.GONE, checkout.bindingX.phoneSection.visibility)
        writeNote(checkout, "No butter, please ")
        // The trailing space typed by writeNote is gone in the saved note.
        assertEquals("No butter, please", ordering.orderState().orderNoteSubject.value!!.value)
        // the note row shows it
        Launcher.settle { find(checkout.requireView(), "No butter, please") != null }
        assertTrue(find(checkout.requireView(), "No butter, please") != null)
    }

    /** The seed's tenant shows the copyright (app.showCopyright), with which the checkout pays once the basket is priced. */
    @Test
    fun anOrderIsPlacedWithTheSavedCardAndItsNote() {
        val (ordering, checkout) = checkout()
        writeNote(checkout, "Extra napkins")
        pay(checkout)
        val message = placed(ordering, checkout)
        // Orders from other tests stay in the backend, so the order is found by its unique note.
        val placed = synchronized(backend.state) { backend.state.orders.values.single { it.note == "Extra napkins" } }
        // The check number shown to the user must be the backend's checkId for that order.
        assertEquals("We've sent your order. Check number: ${placed.checkId}.", message)
        assertEquals(setOf("p-toast", "p-fries"), placed.items.map { it.productId }.toSet())
        // With no tip, award or gift card, one card-on-file payment pays it all.
        assertEquals("CARD_ON_FILE", placed.payments.single().type)
    }

    @Test
    fun aPickedTipIsPaidWithTheOrder() {
        val (ordering, checkout) = checkout()
        val total = ordering.orderState().orderSubject.value!!.totals!!.total
        // Waits for the 10% tip choice to be drawn, then picks it.
        Launcher.settle { find(checkout.requireView(), "10%") != null }
        find(checkout.requireView(), "10%")!!.performClick()
        Launcher.settle { ordering.orderState().tipSubject.value!!.value != null }
        pay(checkout)
        placed(ordering, checkout)
        // The only order carrying a TIP adjustment, since no other test places one.
        val placed = synchronized(backend.state) { backend.state.orders.values.single { o -> o.adjustments.any { it.type == "TIP" } } }
        // 10 % of the priced order, in money
        val tip = Math.round(total * 10.0) / 100.0
        assertEquals(tip, placed.adjustments.single().value, 0.001)
        // The card pays the total plus the tip, e.g. 8.00 + 0.80 = 8.80, and the order is closed
        // afterwards.
        assertEquals(total + tip, placed.payments.single().amount, 0.001)
        assertTrue(!placed.isOpen)
    }

    @Test
    fun aCustomTipIsAddedButNotANegativeOne() {
        val (ordering, checkout) = checkout()
        val total = ordering.orderState().orderSubject.value!!.totals!!.total
        checkout.bindingX.customTipInput.performClick()
        // The custom tip sheet is found by its tag and cast to ConfirmDialogFragment.
        Launcher.settle { checkout.childFragmentManager.findFragmentByTag("EnterCustomTipDialog")?.isResumed == true }
        val sheet = checkout.childFragmentManager.findFragmentByTag("EnterCustomTipDialog") as ConfirmDialogFragment
        sheet.binding.text.setText("-2")
        // A negative amount leaves the button disabled, so it is never tapped.
        assertTrue(!sheet.binding.button.isEnabled)
        sheet.binding.text.setText("2.50")
        sheet.binding.button.performClick()
        val lines = checkout.bindingX.paymentList
        Launcher.settle { "£2.50" in texts(lines) }
        // The Total takes the tip, e.g. 8.00 + 2.50 = £10.50, and stays the last pair of texts.
        assertEquals(listOf("Total", "£" + "%.2f".format(total + 2.5)), texts(lines).takeLast(2))
    }

    /**
     * Each read looks the birthday award up again under the lock, so it always reflects the
     * current state.
     */
    private val birthday get() = synchronized(backend.state) { demo().awards.single { it.str("_id") == "award-birthday" } }

    /** Picks the user's birthday award (10 % off) from the checkout's award list; the Total takes it off. */
    private fun pickBirthday(ordering: PreOrderOC2Activity, checkout: PreOrderCheckoutFragment): Double {
        // The total before the award, which is what the method returns.
        val total = ordering.orderState().orderSubject.value!!.totals!!.total
        val awards = checkout.bindingX.awardList
        Launcher.settle { find(awards, "Birthday: 10% off") != null }
        // the user's points are offered too: 100 of them take £1 off
        assertTrue(texts(awards).toString(), texts(awards).containsAll(listOf("Dorvono points", "-£1.00")))
        find(awards, "Birthday: 10% off")!!.performClick()
        val lines = checkout.bindingX.paymentList
        // 10 % off: a total of 8.00 shows as £7.20.
        val discounted = "£" + "%.2f".format(total * 0.9)
        Launcher.settle { discounted in texts(lines) }
        assertEquals(listOf("Total", discounted), texts(lines).takeLast(2))
        // the award has its line, and the lines add up to the Total
        assertTrue(texts(lines).toString(), texts(lines).containsAll(listOf("Birthday: 10% off", "-£" + "%.2f".format(total * 0.1))))
        addUp(lines)
        // Callers get the undiscounted total to compute what the card should be charged.
        return total
    }

    /** The payment's [lines], each a title and an amount, add up to the last, the Total. */
    private fun addUp(lines: android.view.View) {
        // Texts are paired as title and amount, and the amount is parsed without "£", so "-£0.80"
        // becomes -0.8; an odd text count or an unparsable amount fails the test.
        val amounts = texts(lines).chunked(2).map { it[1].replace("£", "").toDouble() }
        // The last amount is the Total and must equal the sum of all the others, e.g. 8.00 − 0.80
        // = 7.20.
        assertEquals(texts(lines).toString(), amounts.last(), amounts.dropLast(1).sum(), 0.001)
    }

    /** The Birthday award, a custom tip and a gift card: the lines, the award's among them, add up to the Total. */
    @Test
    fun anAwardATipAndAGiftCardAllHaveTheirLines() {
        // Whatever happens, the finally block gives the birthday award one available unit again,
        // so later tests can pick it.
        try {
            val (ordering, checkout) = checkout()
            pickBirthday(ordering, checkout)
            checkout.bindingX.customTipInput.performClick()
            Launcher.settle { checkout.childFragmentManager.findFragmentByTag("EnterCustomTipDialog")?.isResumed == true }
            val sheet = checkout.childFragmentManager.findFragmentByTag("EnterCustomTipDialog") as ConfirmDialogFragment
            sheet.binding.text.setText("2.50")
            sheet.binding.button.performClick()
            // The card is applied after the award and the tip so that all three lines are present
            // together.
            applyGiftCard(checkout, "6035000000000001")
            val lines = checkout.bindingX.paymentList
            Launcher.settle { "Gift card" in texts(lines) && "Tip" in texts(lines) }
            // The -£0.80 award line holds only because the priced total is £8.00.
            assertTrue(texts(lines).toString(), texts(lines).containsAll(listOf("Birthday: 10% off", "-£0.80", "Tip", "£2.50", "Gift card")))
            addUp(lines)
        } finally {
            synchronized(backend.state) { backend.state.setAvailable(birthday, 1) }
        }
    }

    /** With four awards to redeem three show, and Show more shows the fourth. */
    @Test
    fun fourAwardsAllShowAfterShowMore() {
        // Stamps and welcome are changed here and put back in the finally block.
        val stamps = synchronized(backend.state) { demo().awards.single { it.str("_id") == "award-stamps" } }
        // The stamps' current units, kept so they can be restored.
        val units = synchronized(backend.state) { backend.state.available(stamps) }
        // Stamps raised to 8 and a welcome award granted; with the birthday award and points this
        // gives four awards to redeem.
        synchronized(backend.state) { backend.state.setAvailable(stamps, 8); backend.state.grantAward(demo(), "award-welcome", 1) }
        try {
            val (_, checkout) = checkout()
            val awards = checkout.bindingX.awardList
            val titles = listOf("Coffee card", "Dorvono points", "£2 off your next order", "Birthday: 10% off")
            // Exactly three of the four titles are drawn before Show more is tapped.
            Launcher.settle { titles.count { find(awards, it) != null } == 3 }
            assertEquals(3, titles.count { find(awards, it) != null })
            val more = checkout.bindingX.showMoreButton
            assertTrue(more.isShown)
            assertEquals("Show more", more.text.toString())
            more.performClick()
            // After Show more, every title must be drawn and shown.
            Launcher.settle { titles.all { find(awards, it)?.isShown == true } }
            assertTrue(texts(awards).toString(), titles.all { find(awards, it)?.isShown == true })
        } finally {
            // Restores the stamps' units and removes the granted welcome award.
            synchronized(backend.state) { backend.state.setAvailable(stamps, units); demo().awards.removeIf { it.str("_id") == "award-welcome" } }
        }
    }

    /**
     * Opening the checkout raises no wrong-type error, which the app's global Rx handler would only log.
     */
    @Test
    fun theCheckoutOpensWithNoWrongTypeError() {
        // Clears reports left by earlier tests so only this opening is judged.
        ShadowFirebaseCrashlytics.reports().exceptions.clear()
        checkout()
        Launcher.settle(1000)
        // For each report, walks its cause chain to the first ClassCastException and keeps that
        // exception's message.
        val raised = ShadowFirebaseCrashlytics.reports().exceptions.mapNotNull { error -> generateSequence(error) { it.cause }.firstOrNull { it is ClassCastException }?.message }
        assertEquals(emptyList<String>(), raised)
    }

    @Test
    fun anAwardPickedAtCheckoutIsTakenOffAndRedeemed() {
        try {
            val (ordering, checkout) = checkout()
            // The undiscounted total, e.g. 8.00.
            val total = pickBirthday(ordering, checkout)
            pay(checkout)
            placed(ordering, checkout)
            // Found by the birthday award's adjustment, which no other placed order carries.
            val placed = synchronized(backend.state) { backend.state.orders.values.single { o -> o.adjustments.any { it.awardId == "award-birthday" } } }
            // The card pays the discounted amount, e.g. 7.20.
            assertEquals(total * 0.9, placed.payments.single().amount, 0.001)
            // The award was used up on the backend by placing the order.
            assertEquals(0, synchronized(backend.state) { backend.state.available(birthday) })
        } finally {
            synchronized(backend.state) { backend.state.setAvailable(birthday, 1) }
        }
    }

    @Test
    fun anAwardUsedUpMeanwhileIsRefusedAndTakenOffThenTheOrderIsPaidWithoutIt() {
        try {
            val (ordering, checkout) = checkout()
            // Order count before paying, to show that the refused payment placed nothing.
            val placed = synchronized(backend.state) { backend.state.orders.size }
            pickBirthday(ordering, checkout)
            // The award is used up on the backend after the checkout has already picked it.
            synchronized(backend.state) { backend.state.setAvailable(birthday, 0) }
            pay(checkout)
            val refused = dialog(checkout, DialogType.DIALOG_ERROR_AWARD_NO_LONGER_AVAILABLE)
            assertEquals("Birthday: 10% off has already been used.", refused.message.toString())
            // OK takes it off the basket
            refused.binding.buttonOne.performClick()
            // OK on the refusal clears the award from the order state.
            Launcher.settle { ordering.orderState().awardSubject.value!!.value == null }
            assertEquals(null, ordering.orderState().awardSubject.value!!.value)
            assertEquals(placed, synchronized(backend.state) { backend.state.orders.size })
            // paying again places the order without it
            pay(checkout)
            placed(ordering, checkout)
            // The second payment places exactly one order.
            assertEquals(placed + 1, synchronized(backend.state) { backend.state.orders.size })
        } finally {
            synchronized(backend.state) { backend.state.setAvailable(birthday, 1) }
        }
    }

    /** Enters the gift card [number] and taps Apply; its balance shows once it is applied. */
    private fun applyGiftCard(checkout: PreOrderCheckoutFragment, number: String) {
        val content = checkout.bindingX
        content.giftCardInput.setText(number)
        // The button reads "Apply" until a card is applied; afterwards it reads "Remove".
        assertEquals("Apply", content.giftCardActionButton.text.toString())
        content.giftCardActionButton.performClick()
        // A non-empty balance text marks the card as applied; this waits up to 10_000.
        Launcher.settle(10_000) { content.giftCardBalance.text?.isNotEmpty() == true }
    }

    @Test
    fun aGiftCardPaysItsBalanceAndTheCardTheRest() {
        val (ordering, checkout) = checkout()
        val total = ordering.orderState().orderSubject.value!!.totals!!.total
        applyGiftCard(checkout, "6035000000000002")
        // This card's balance is £5.00, below the £8.00 total.
        assertEquals("Balance: £5.00", checkout.bindingX.giftCardBalance.text.toString())
        // the payment's lines take the card's share off the total
        val lines = checkout.bindingX.paymentList
        Launcher.settle { "-£5.00" in texts(lines) }
        // The card's share comes off just before the Total, e.g. 8.00 − 5.00 shows as £3.00.
        assertEquals(listOf("Gift card", "-£5.00", "Total", "£" + "%.2f".format(total - 5.0)), texts(lines).takeLast(4))
        pay(checkout)
        placed(ordering, checkout)
        val placed = synchronized(backend.state) { backend.state.orders.values.single { o -> o.payments.any { it.type == "GIFT_CARD" } } }
        // The gift card pays first, then the saved card pays the rest rounded to pence, e.g.
        // GIFT_CARD 5.0 then CARD_ON_FILE 3.0.
        assertEquals(listOf("GIFT_CARD" to 5.0, "CARD_ON_FILE" to Math.round((total - 5.0) * 100) / 100.0), placed.payments.map { it.type to it.amount })
        // The card's whole balance was spent.
        assertEquals(0.0, synchronized(backend.state) { backend.state.giftCards["6035000000000002"]!!.balance }, 0.001)
    }

    @Test
    fun aRemovedGiftCardPaysNothing() {
        val (ordering, checkout) = checkout()
        applyGiftCard(checkout, "6035000000000001")
        // Tapping the same button now removes the card.
        assertEquals("Remove", checkout.bindingX.giftCardActionButton.text.toString())
        checkout.bindingX.giftCardActionButton.performClick()
        // Waits until the order state no longer holds an applied card.
        Launcher.settle { ordering.orderState().appliedGiftCardSubject.value!!.value == null }
        assertEquals("Apply", checkout.bindingX.giftCardActionButton.text.toString())
        pay(checkout)
        placed(ordering, checkout)
        // The card was never charged, so its balance stays at 25.0.
        assertEquals(25.0, synchronized(backend.state) { backend.state.giftCards["6035000000000001"]!!.balance }, 0.001)
    }

    @Test
    fun aGiftCardWithABalanceLeftIsSuggestedAtTheNextCheckout() {
        // A fresh card with 25.0 is seeded so that part of its balance is left after paying £8.00.
        synchronized(backend.state) { backend.state.giftCards["6035000000000003"] = GiftCardRec("6035000000000003", null, 25.0) }
        val (ordering, checkout) = checkout()
        applyGiftCard(checkout, "6035000000000003")
        pay(checkout)
        placed(ordering, checkout)
        // A second basket and checkout are built the same way after the first order ends.
        val next = checkout().second
        val input = next.bindingX.searchInput
        input.requestFocus()
        // Reads the latest list popup from Robolectric's shadow of the application on each call,
        // so a popup opened later is seen.
        val popup = { shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow }
        // Taps the input on each poll until the suggestions popup shows.
        Launcher.settle { input.performClick(); popup()?.isShowing == true }
        // Builds the first suggestion's row from the popup's adapter and taps its title.
        val row = popup().listView!!.let { it.adapter.getView(0, null, it) }
        row.findViewById<TextView>(R.id.title).performClick()
        // Picking the suggestion fills in the card number.
        assertEquals("6035000000000003", next.bindingX.giftCardInput.text.toString())
    }

    @Test
    fun aPhoneNumberTheTenantCapturesMustBeValidAndIsKept() {
        val capture = backend.state.settings.obj("capturePhoneNumberOnOrder")!!
        // Turns on phone capture for pre-orders and clears the user's last phone, so the field
        // starts empty.
        synchronized(backend.state) { capture.addProperty("PREORDER", true); demo().phoneLastUsed = null }
        try {
            val (ordering, checkout) = checkout()
            assertEquals(android.view.View.VISIBLE, checkout.bindingX.phoneSection.visibility)
            // Tapped directly rather than through pay(), because with the field empty the field's
            // error shows instead of the confirmation dialog.
            checkout.orderCheckoutContent.checkoutPayButton.performClick()
            Launcher.settle { checkout.bindingX.phoneInputLayout.error != null }
            assertEquals("Please enter your phone number.", checkout.bindingX.phoneInputLayout.error.toString())
            checkout.bindingX.contactInput.setText("07911 123456")
            // With a valid number, paying goes through the usual confirmation.
            pay(checkout)
            placed(ordering, checkout)
            // The backend keeps the number as the user's last used phone.
            assertEquals("07911 123456", synchronized(backend.state) { demo().phoneLastUsed })
        } finally {
            // Turns phone capture for pre-orders back off for later tests.
            synchronized(backend.state) { capture.addProperty("PREORDER", false) }
        }
    }

    /** Pays with the tenant's [limit] amount set to [amount]; the dialog's message, and nothing placed. */
    private fun payOutside(limit: String, amount: Double): String {
        val transaction = backend.state.settings.obj("transaction")!!
        // The limit's current value, kept so it can be restored.
        val before = transaction.get(limit).asDouble
        synchronized(backend.state) { transaction.addProperty(limit, amount) }
        try {
            val (ordering, checkout) = checkout()
            val placed = synchronized(backend.state) { backend.state.orders.size }
            checkout.orderCheckoutContent.checkoutPayButton.performClick()
            // Any dialog counts here, since which type the refusal uses is not checked.
            Launcher.settle { checkout.childFragmentManager.fragments.any { it is CustomDialogFragment } }
            val dialog = checkout.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
            // The screen stays open and the backend's order count is unchanged.
            assertTrue(!ordering.isFinishing)
            assertEquals(placed, synchronized(backend.state) { backend.state.orders.size })
            return dialog.message.toString()
        } finally {
            // Restores the limit even when an assertion fails.
            synchronized(backend.state) { transaction.addProperty(limit, before) }
        }
    }

    @Test
    fun anOrderOutsideTheTenantsAmountLimitsIsRefused() {
        // A £20.00 minimum and a £5.00 maximum each refuse the £8.00 basket, with the limit shown
        // in the message.
        assertEquals("The minimum order amount is £20.00.", payOutside("minimumAmount", 20.0))
        assertEquals("The maximum order amount is £5.00.", payOutside("maximumAmount", 5.0))
    }

    @Test
    fun withoutACardNothingIsPlaced() {
        // The card is removed before the checkout opens, so the app never has one.
        synchronized(backend.state) { demo().card = null }
        val (ordering, checkout) = checkout()
        pay(checkout)
        // The missing card is reported in a REST error dialog and nothing is placed.
        assertEquals("Missing payment method", dialog(checkout, DialogType.DIALOG_REST_ERROR).message.toString())
        assertTrue(!ordering.isFinishing)
    }

    @Test
    fun aPaymentTheBackendRefusesShowsItsMessage() {
        // The checkout opens while the backend still has the card.
        val (ordering, checkout) = checkout()
        // the card the app holds is gone on the backend meanwhile
        synchronized(backend.state) { demo().card = null }
        pay(checkout)
        // Waits for any dialog other than the confirmation, which pay() has already answered.
        Launcher.settle(10_000) { checkout.childFragmentManager.fragments.any { it is CustomDialogFragment && it.dialogType != DialogType.DIALOG_CONFIRM_PREORDER } }
        val error = checkout.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single { it.dialogType != DialogType.DIALOG_CONFIRM_PREORDER }
        // The backend's message is shown together with its code, after a blank line.
        assertEquals("Add a card first\n\nCode: NO_CARD_ON_FILE", error.message.toString())
        assertTrue(!ordering.isFinishing)
    }
}
