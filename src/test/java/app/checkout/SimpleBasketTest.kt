/*
 * Robolectric tests drive the app against the backend fake from BackendTest: they seat the demo
 * user at table order 900, open its bill, add two sourdough toasts through the ordering screen and
 * reach the simple basket. Each test starts from basketFromTheBill, which walks the screens one
 * step at a time and waits on Launcher.settle after each one. The tests then check what the basket
 * shows, what it sends, or what the backend holds. Backend state lasts across the class, so every
 * access to it is synchronized on backend.state, the order is reopened before each test, and
 * counts are compared with values read at the test's start.
 */
package app.checkout

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.checkout4.SimpleBasketFragment
import app.dialogs.CustomDialogFragment
import app.start.BackendTest
import app.start.Launcher
import app.start.OrderingSession
import app.start.OrderingSession.find
import app.start.OrderingSession.openGroup
import app.start.OrderingSession.screen
import app.start.SignedInStart
import app.start.Shown
import app.viewbill.ViewBillFragment
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import productdetails.ProductDetailsOc2Fragment
import com.robinhood.ticker.TickerView
import stubs.ShadowFirebaseCrashlytics
import ui.simpleproduct.SimpleProductOc2Dialog

/** Items added from the bill of the demo user's open table order (900) go in through the simple basket. */
@RunWith(RobolectricTestRunner::class)
class SimpleBasketTest : BackendTest() {
    /**
     * The seeding runs once for the whole class, so order 900 and its lines carry over from one
     * test to the next.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun seedBackend() {
            SignedInStart.seatAtOrder900(backend)
        }
    }

    /**
     * This re-reads the map on every access; getValue throws if order 900 was never seeded.
     */
    private val order get() = backend.state.orders.getValue("900")
    /**
     * This sums the quantities of the toast lines rather than counting the lines, so lines of 2
     * and 1 give 3.
     */
    private fun toasts() = synchronized(backend.state) { order.items.filter { it.productId == "p-toast" }.sumOf { it.quantity } }

    @Before
    fun openOrder() {
        // Empties the shared dialog registry so each test starts with no dialog registered.
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
        // The closed-order test closes the shared order, so it is reopened here before every test.
        synchronized(backend.state) { order.isOpen = true }
    }

    /**
     * This is null until the fragment is attached under that tag, which is why the waits below use
     * safe calls.
     */
    private fun viewBill(bill: BillMainActivity) = bill.supportFragmentManager.findFragmentByTag("ViewBillFragment") as ViewBillFragment?

    /** Home → the bill of order 900 → its add-items button, confirmed → two toasts quick-added → the "View order" bar tapped → the basket. */
    private fun basketFromTheBill(): Pair<PreOrderOC2Activity, SimpleBasketFragment> {
        SignedInStart.home(backend).navigationCallback.openBillForOrderId("900")
        val bill = Launcher.next() as BillMainActivity
        // A null anywhere in the chain counts as 0, so the wait lasts until the bill shows at
        // least one item or 10000 passes.
        Launcher.settle(10000) { viewBill(bill)?.summaryLazy?.value?.itemCount ?: 0 > 0 }
        // The button opens a confirmation dialog rather than the ordering screen itself.
        viewBill(bill)!!.binding.fab.performClick()
        Launcher.settle { bill.supportFragmentManager.fragments.any { it is CustomDialogFragment } }
        // single() fails if the confirmation is missing or was added twice; buttonOne confirms it
        // and starts the ordering activity.
        bill.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single().binding.buttonOne.performClick()
        val ordering = Launcher.next() as PreOrderOC2Activity
        // The menu must be loaded before openGroup can find the Food group.
        Launcher.settle(10_000) { ordering.orderState().menuV4Subject.value != null }
        // This proves the ordering session joined order 900 and did not start a new order.
        assertEquals("900", ordering.orderState().orderId)
        val menu = openGroup(ordering, "Food")
        Launcher.settle { find(menu.requireView(), "Sourdough toast") != null }
        find(menu.requireView(), "Sourdough toast")!!.performClick()
        val sheet = ordering.screen<SimpleProductOc2Dialog>()
        Launcher.settle { sheet.isResumed }
        // The counter starts at 1, so one tap on plus gives the 2 asserted below.
        sheet.binding.quantityCounter.findViewById<View>(R.id.plus).performClick()
        sheet.binding.primaryButton.performClick()
        // The wait lets the cart fill before single() reads its only line.
        Launcher.settle { ordering.orderState().orderCart.items.isNotEmpty() }
        assertEquals(2, ordering.orderState().orderCart.items.single().quantity)
        OrderingSession.viewOrder(menu)
        // The basket is returned only once it is resumed, so callers can read its views straight
        // away.
        return ordering to ordering.screen<SimpleBasketFragment>().also { basket -> Launcher.settle { basket.isResumed } }
    }

    /** The texts shown wholly inside the window under [root], in order. */
    private fun shownTexts(root: View): List<String> = when {
        // A hidden view hides its whole subtree, so nothing under it is counted.
        !root.isShown -> emptyList()
        root is TextView -> {
            val at = IntArray(2).also { root.getLocationInWindow(it) }
            // Only vertical bounds are checked: in an 800-pixel window, a view at y 780 with
            // height 40 ends at 820 and is left out.
            if (root.text.isNotBlank() && at[1] >= 0 && at[1] + root.height <= root.rootView.height) listOf(root.text.toString()) else emptyList()
        }
        // Children are visited depth-first in child order, so the texts come out in layout order.
        root is ViewGroup -> (0 until root.childCount).flatMap { shownTexts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** Drawn as on a device, whose text takes its real width. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun twoItemsAddedToTheOpenOrderShowOnItsBill() {
        // Taken before any step runs, because the shared order may already hold lines from earlier
        // tests.
        val before = synchronized(backend.state) { order.items.size }
        val toastsBefore = toasts()
        val (ordering, basket) = basketFromTheBill()
        // before they are sent, the basket shows their row and their total
        Launcher.settle { shownTexts(basket.requireView()).containsAll(listOf("×2", "Sourdough toast", "£9.00", "Total £9.00")) }
        val shown = shownTexts(basket.requireView())
        // The settle above only waits; this assertion fails with the full list of shown texts if
        // the wait timed out.
        assertTrue(shown.toString(), shown.containsAll(listOf("×2", "Sourdough toast", "£9.00", "Total £9.00")))
        // every control shown has its word, and the total is not cut
        assertEquals(emptyList<String>(), Shown.unlabelled(basket.requireView()))
        val total = basket.bindingX.placeOrderButton
        // The measured text must fit in the button's width minus its padding; 200 pixels of text
        // in a 240-pixel button padded 24 on each side fits.
        assertTrue(total.width.toString(), total.paint.measureText(total.text.toString()) <= total.width - total.totalPaddingLeft - total.totalPaddingRight)
        // and its title is whole
        val bar = basket.binding.toolbar.toolbar
        // The title is the toolbar's only non-empty TextView whose text equals bar.title, and
        // single() fails on zero or two.
        val title = (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<TextView>().single { it.text.isNotEmpty() && it.text == bar.title }
        // Zero ellipsized characters on the first line means the title is not truncated.
        assertEquals(0, title.layout.getEllipsisCount(0))
        basket.binding.toolbar.actionButton.performClick()
        Launcher.settle(10_000) { ordering.isFinishing }
        // Both toasts reached the backend, so the quantity grows by exactly 2.
        assertEquals(toastsBefore + 2, toasts())
        val updated = Launcher.next() as BillMainActivity
        assertEquals("900", updated.intent.getStringExtra("order_id"))
        Launcher.settle(10000) { viewBill(updated)?.summaryLazy?.value?.itemCount ?: 0 > before }
        // Both toasts go in as one line, so 3 lines before become 4 after.
        assertEquals(before + 1, viewBill(updated)!!.summaryLazy.value.itemCount)
    }

    /**
     * Opening the basket raises no wrong-type error in its views' streams, which the app's global Rx handler
     * would only log.
     */
    @Test
    fun theBasketOpensWithNoWrongTypeError() {
        // Clears earlier reports so that only errors raised while this basket opens are counted.
        ShadowFirebaseCrashlytics.reports().exceptions.clear()
        basketFromTheBill()
        Launcher.settle(1000)
        // These are matched as class-name prefixes; the first one ends in a dot, so it covers a
        // whole package.
        val basket = listOf("app.basket.suggestions.", "app.callbacks.StateReducer", "bill.filters.FilterCombiners")
        // Each report's cause chain is searched for the first ClassCastException with a frame from
        // those classes; reports with no match drop out, and an empty result means none was
        // raised.
        val raised = ShadowFirebaseCrashlytics.reports().exceptions.mapNotNull { error ->
            generateSequence(error) { it.cause }.firstOrNull { e -> e is ClassCastException && e.stackTrace.any { frame -> basket.any { frame.className.startsWith(it) } } }?.message
        }
        assertEquals(emptyList<String>(), raised)
    }

    @Test
    fun aRowTapOpensItsItemWhoseEditReplacesTheLine() {
        val (ordering, basket) = basketFromTheBill()
        Launcher.settle { find(basket.requireView(), "Sourdough toast")?.isShown == true }
        Launcher.tap(find(basket.requireView(), "Sourdough toast")!!)
        val details = ordering.screen<ProductDetailsOc2Fragment>()
        Launcher.settle { details.isResumed }
        // it opens on the line's quantity, which goes up by one
        assertEquals("2", details.binding.counter.findViewById<TickerView>(R.id.count_ticker).text)
        details.binding.counter.findViewById<View>(R.id.plus).performClick()
        details.binding.actionButton.performClick()
        Launcher.settle { !details.isAdded }
        // The edit replaces the line, so the cart holds one line of 3 and not lines of 2 and 1.
        assertEquals(listOf(3), ordering.orderState().orderCart.items.map { it.quantity })
        // The basket is resumed again after the details screen closes, and only then shows the new
        // quantity.
        Launcher.settle { basket.isResumed && "×3" in shownTexts(basket.requireView()) }
        assertTrue(shownTexts(basket.requireView()).toString(), shownTexts(basket.requireView()).containsAll(listOf("×3", "Sourdough toast")))
    }

    @Test
    fun anOrderClosedMeanwhileShowsTheBackendsError() {
        val toastsBefore = toasts()
        val (_, basket) = basketFromTheBill()
        // The order is closed only after the basket has opened, so the refusal comes at the moment
        // of sending.
        synchronized(backend.state) { order.isOpen = false }
        basket.binding.toolbar.actionButton.performClick()
        // The error dialog is hosted by the basket's child fragment manager, not the activity's.
        Launcher.settle(10_000) { basket.childFragmentManager.fragments.any { it is CustomDialogFragment } }
        val dialog = basket.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        // The binding can be read only once the dialog's view exists.
        Launcher.settle { dialog.view != null }
        assertTrue(dialog.binding.message.text.toString(), dialog.binding.message.text.startsWith("The order is closed"))
        // A refused send adds no toasts to the order.
        assertEquals(toastsBefore, toasts())
    }
}
