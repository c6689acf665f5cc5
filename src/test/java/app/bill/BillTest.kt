package app.bill

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bill.presenter.BillSplitByItemFragment
import app.bill.ui.BillMainPresenter
import app.checkout3.IntPair
import app.dialogs.CustomDialogFragment
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import app.start.Shown
import app.viewbill.ViewBillFragment
import bill.BillSplitByPercentFragment
import bills.split.BillSplitCustomFragment
import com.elnono.tenants.tenantname.ui.customViews.MoneyEditText
import com.google.gson.JsonArray
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.ItemRec

/** The bill of the demo user's table order (900 on the seed) on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class BillTest : BackendTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun seedBackend() {
            SignedInStart.seatAtOrder900(backend)
        }
    }

    private val order get() = backend.state.orders.getValue("900")
    private val total get() = synchronized(backend.state) { order.items.sumOf { it.total } }

    @Before
    fun freshBill() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
        synchronized(backend.state) { order.items.forEach { it.userIds.clear() } }
    }

    /** Home → the bill of order 900, opened as the app's navigator opens it, once its items show. */
    private fun bill(): BillMainActivity {
        val main = SignedInStart.home(backend)
        main.navigationCallback.openBillForOrderId("900")
        val bill = Launcher.next() as BillMainActivity
        Launcher.settle(10000) { viewBill(bill)?.summaryLazy?.value?.itemCount ?: 0 > 0 }
        return bill
    }

    private fun viewBill(bill: BillMainActivity) = bill.supportFragmentManager.findFragmentByTag("ViewBillFragment") as ViewBillFragment?
    private inline fun <reified F : Fragment> shown(bill: BillMainActivity): F? = bill.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()
    private fun viewModel(bill: BillMainActivity) = (bill.presenter as BillMainPresenter).billUseCase

    /** The bill's split button, then the picker's button [id]; each of the picker's choices says what it does. */
    private fun split(bill: BillMainActivity, id: Int) {
        viewBill(bill)!!.requireView().findViewById<View>(R.id.bill_secondary_button).performClick()
        Launcher.settle { bill.supportFragmentManager.findFragmentByTag("SplitModePickerDialog") != null }
        val picker = bill.supportFragmentManager.findFragmentByTag("SplitModePickerDialog") as androidx.fragment.app.DialogFragment
        Launcher.settle { picker.dialog?.isShowing == true }
        assertEquals(emptyList<String>(), Shown.unlabelled(picker.requireDialog().window!!.decorView))
        picker.requireDialog().findViewById<View>(id).performClick()
    }

    /** The split picker's "split by item", once it lists the bill's items. */
    private fun splitByItem(bill: BillMainActivity): BillSplitByItemFragment {
        split(bill, R.id.btn_split_user)
        Launcher.settle { shown<BillSplitByItemFragment>(bill)?.claimedAdapter?.itemCount ?: 0 > 1 }
        return shown<BillSplitByItemFragment>(bill)!!
    }

    /** The split picker's "divide equally", and the parts sheet it opens. */
    private fun divideEqually(bill: BillMainActivity): View {
        split(bill, R.id.btn_divide_equally)
        Launcher.settle(90000) { shown<BillSplitByPercentFragment>(bill)?.view != null }
        return shown<BillSplitByPercentFragment>(bill)!!.requireView()
    }

    /** Drags a finger slowly up [bill]'s window by half its height, as a user scrolls the bill. */
    private fun swipeUp(bill: BillMainActivity) {
        val height = bill.window.decorView.height
        fun touch(action: Int, y: Float, at: Long) = MotionEvent.obtain(0, at, action, 100f, y, 0).also { bill.dispatchTouchEvent(it) }.recycle()
        touch(MotionEvent.ACTION_DOWN, height * 0.75f, 0)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, height * (0.75f - step * 0.05f), step * 100L)
        touch(MotionEvent.ACTION_UP, height * 0.25f, 2000)
        Launcher.settle(300)
    }

    /** [view]'s place in the window. */
    private fun bounds(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /** Drawn as on a device, whose text takes its real height. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBillShowsItsItemsAndTotal() {
        val bill = bill()
        val view = viewBill(bill)!!
        assertEquals(3, view.summaryLazy.value.itemCount)
        // its rows, the burgers' cheese with them, add up to the total
        val list = bill.findViewById<RecyclerView>(R.id.transactions_recycler)
        Launcher.settle { list.childCount == 3 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) as android.view.ViewGroup }
        assertEquals(total, rows.sumOf { (it.getChildAt(1) as TextView).text.toString().toDouble() }, 0.001)
        // and so do the summary card's lines, each read with its choices and count
        val summary = view.requireView().findViewById<RecyclerView>(R.id.summary_recycler)
        Launcher.settle { summary.childCount == 3 }
        assertEquals(total, (0 until summary.childCount).sumOf { ((summary.getChildAt(it) as android.view.ViewGroup).getChildAt(1) as TextView).text.toString().toDouble() }, 0.001)
        // the header and the bill show no empty line
        for (id in listOf(R.id.main_title, R.id.bill_subtitle, R.id.subtitle_info, R.id.pat_tips_hint))
            assertFalse(bill.findViewById<TextView>(id).let { it.isShown && it.text.isBlank() })
        val pay = view.requireView().findViewById<TextView>(R.id.pay_button).text.toString()
        assertTrue(pay, pay.contains(String.format("%.2f", total)))
        // its buttons carry their words and, the bill scrolled to its end, lie in the window, and no floating button covers them
        assertEquals(emptyList<String>(), Shown.unlabelled(bill.window.decorView))
        swipeUp(bill)
        assertEquals("Split the bill", view.requireView().findViewById<TextView>(R.id.bill_secondary_button).text.toString())
        val window = android.graphics.Rect(0, 0, bill.window.decorView.width, bill.window.decorView.height)
        val buttons = listOf(R.id.bill_secondary_button, R.id.pay_button).map { bounds(view.requireView().findViewById(it)) }
        val floating = listOf(bill.findViewById<View>(R.id.pay_fab), view.requireView().findViewById(R.id.pay_fab)).filter { it.isShown }.map { bounds(it) }
        for (button in buttons) {
            assertTrue("$button", window.contains(button))
            assertTrue("$button $floating", floating.none { android.graphics.Rect.intersects(it, button) })
        }
        // the floating buttons, add items and refresh, say what they do and show shapes that tell them apart, not a square
        val fabs = listOf(view.requireView().findViewById<View>(R.id.pay_fab), bill.findViewById<android.view.ViewGroup>(R.id.root_layout).let { top -> (0 until top.childCount).map(top::getChildAt).single { it.id == R.id.pay_fab } }).map { it as android.widget.ImageView }
        assertEquals(listOf("Add items to the bill", "Refresh the bill"), fabs.map { it.contentDescription?.toString() })
        val icons = fabs.map { fab ->
            val icon = fab.drawable.toBitmap(24, 24)
            IntArray(24 * 24).also { icon.getPixels(it, 0, 24, 0, 0, 24, 24) }.map { it ushr 24 > 127 }
        }
        for (icon in icons) assertTrue("${icons.map { i -> i.count { it } }}", icon.count { it } in 24..24 * 24 / 2)
        assertTrue(icons[0] != icons[1])
    }

    /** A cola added to the check on the backend shows once the bill is pulled to refresh, in its rows and its Pay. */
    @Test
    fun aPullShowsWhatWasAddedMeanwhile() {
        val bill = bill()
        synchronized(backend.state) { order.items += ItemRec("item-cola", null, "p-cola", "Cola", null, JsonArray(), 1.4, 1.4, 1, null, null, null) }
        try {
            // pulled, as the user's swipe ends
            val refresh = bill.getBinding().swipeRefreshLayout
            refresh.isRefreshing = true
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            val pay = "Pay £" + String.format("%.2f", total)
            val button = viewBill(bill)!!.requireView().findViewById<TextView>(R.id.pay_button)
            Launcher.settle(10000) { button.text.toString() == pay }
            assertEquals(pay, button.text.toString())
            val list = bill.findViewById<RecyclerView>(R.id.transactions_recycler)
            Launcher.settle { list.childCount == 4 }
            assertEquals(4, list.childCount)
            assertFalse(refresh.isRefreshing)
        } finally {
            synchronized(backend.state) { order.items.removeAll { it.id == "item-cola" } }
        }
    }

    @Test
    fun aThirdOfTheBillIsChosenAsTheAmount() {
        val bill = bill()
        val sheet = divideEqually(bill)
        sheet.findViewById<View>(R.id.parts_plus).performClick()
        sheet.findViewById<View>(R.id.parts_plus).performClick()
        Launcher.settle(500)
        val third = String.format("%.2f", total / 3)
        val submit = sheet.findViewById<TextView>(R.id.submit_button).text.toString()
        assertTrue(submit + " parts " + sheet.findViewById<TextView>(R.id.parts_text).text, submit.contains(third))
        sheet.findViewById<View>(R.id.submit_button).performClick()
        Launcher.settle { viewModel(bill).orderStream.value?.splitTotals != null }
        val share = viewModel(bill).paymentMethodStream.value!!.value as IntPair
        assertEquals(1 to 3, share.first to share.second)
        assertEquals(total / 3, viewModel(bill).orderStream.value!!.splitTotals!!.total, 0.01)
    }

    @Test
    fun anItemClaimedMeanwhileBySomeoneElseIsRefused() {
        val bill = bill()
        val screen = splitByItem(bill)
        // another guest claims every item after the screen has shown them free
        synchronized(backend.state) { order.items.forEach { it.userIds.add("user-other") } }
        screen.binding.claimButton.performClick()
        Launcher.settle { bill.supportFragmentManager.fragments.any { it is CustomDialogFragment } }
        val dialog = bill.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().first()
        assertEquals(bill.getString(R.string.error_claim_items), dialog.message.toString())
        // the bill now shows the order as the backend has it, with the other guest's claims
        assertTrue(viewModel(bill).orderStream.value!!.orderItems!!.all { "user-other" in it.userIds.orEmpty() })
    }

    /** Swipes [bill] up until [view] lies whole in its window, letting it come to rest each time, as a user does before a tap. */
    private fun swipeTo(bill: BillMainActivity, view: () -> View) =
        repeat(4) { if (!Shown.inWindow(view())) { Launcher.swipeUp(bill); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) } }

    /** Which of [drawable]'s pixels, drawn 24 by 24, are more opaque than not. */
    private fun shape(drawable: android.graphics.drawable.Drawable): List<Boolean> {
        val icon = drawable.toBitmap(24, 24)
        return IntArray(24 * 24).also { icon.getPixels(it, 0, 24, 0, 0, 24, 24) }.map { it ushr 24 > 127 }
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun nothingClaimedCannotBeConfirmed() {
        val bill = bill()
        val screen = splitByItem(bill)
        val claim = screen.binding.claimButton
        // the claim-all button says what it does, and its icon tells whether anything is claimed
        Launcher.settle { claim.icon != null }
        assertEquals(emptyList<String>(), Shown.unlabelled(screen.requireView()))
        assertTrue(Shown.texts(screen.requireView()).contains(bill.getString(R.string.claim_all_or_none)))
        val nothingClaimed = shape(claim.icon)
        swipeTo(bill) { claim }
        Launcher.tap(claim) // claims every item...
        Launcher.settle { screen.binding.confirmButton.isEnabled && claim.icon != null }
        assertTrue(nothingClaimed != shape(claim.icon))
        swipeTo(bill) { claim }
        Launcher.tap(claim) // ...and releases them all
        Launcher.settle { !screen.binding.confirmButton.isEnabled }
        assertFalse(screen.binding.confirmButton.isEnabled)
    }

    /** Scrolled to the end of the split by item, the last row takes a finger's tap, which claims that one item. */
    @Test
    fun theLastItemIsClaimedAlone() {
        val bill = bill()
        val screen = splitByItem(bill)
        val last = screen.claimedAdapter.itemCount - 1
        fun row() = screen.binding.claimedRecycler.findViewHolderForAdapterPosition(last)?.itemView
        Launcher.settle { row() != null }
        swipeTo(bill) { row()!! }
        val row = row()!!
        // no button lies over any part of it
        val buttons = listOf(screen.binding.claimButton, screen.binding.confirmButton).filter { it.isShown }.map { bounds(it) }
        assertTrue("${bounds(row)} $buttons", buttons.none { android.graphics.Rect.intersects(it, bounds(row)) })
        val shown = Shown.texts(row)
        Launcher.tap(row)
        val mine = { synchronized(backend.state) { order.items.filter { "user-demo" in it.userIds }.map { it.name to it.userIds.count { u -> u == "user-demo" } } } }
        Launcher.settle(10000) { mine().isNotEmpty() }
        Launcher.settle(1000)
        assertEquals(1, mine().size)
        assertTrue("$shown ${mine()}", shown.any { mine().single().first!! in it } && mine().single().second == 1)
    }

    /** The toolbar's back button and the items toggle beside it show shapes that tell them apart, each with its word; the toggle hides the items and shows them again. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theToggleHidesAndShowsTheItems() {
        val bill = bill()
        val toolbar = bill.findViewById<android.view.ViewGroup>(R.id.toolbar)
        val back = (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<android.widget.ImageButton>().single()
        val toggle = bill.findViewById<android.widget.ImageView>(R.id.action_badge)
        assertEquals(listOf("Back", "Show or hide the items"), listOf(back, toggle).map { it.contentDescription?.toString() })
        val icons = listOf(back.drawable, toggle.drawable).map(::shape)
        for (icon in icons) assertTrue("${icons.map { i -> i.count { it } }}", icon.count { it } in 24..24 * 24 / 2)
        assertTrue(icons[0] != icons[1])
        val list = bill.findViewById<RecyclerView>(R.id.transactions_recycler)
        Launcher.settle { list.isShown && list.childCount == 3 }
        Launcher.tap(toggle)
        Launcher.settle { !list.isShown }
        assertFalse(list.isShown)
        Launcher.tap(toggle)
        Launcher.settle { list.isShown }
        assertTrue(list.isShown)
    }

    @Test
    fun aCustomAmountAboveTheBalanceIsRefused() {
        val bill = bill()
        split(bill, R.id.btn_divide_buzzer)
        Launcher.settle(90000) { shown<BillSplitCustomFragment>(bill)?.view != null }
        val sheet = shown<BillSplitCustomFragment>(bill)!!.requireView()
        sheet.findViewById<MoneyEditText>(R.id.amount_input).moneyAmount = total + 5
        Launcher.settle(500)
        assertFalse(sheet.findViewById<View>(R.id.submit_button).isEnabled)
        // which says what may be paid at most, the balance that stands under its label
        val most = "£" + String.format("%.2f", total)
        assertEquals("Pay up to $most", sheet.findViewById<TextView>(R.id.submit_button).text.toString())
        assertEquals(listOf("Remaining balance", most), Shown.texts(sheet).take(2))
    }

    @Test
    fun aSplitHasAtLeastOnePart() {
        val bill = bill()
        val sheet = divideEqually(bill)
        sheet.findViewById<View>(R.id.parts_minus).performClick()
        Launcher.settle(500)
        assertEquals("1", sheet.findViewById<TextView>(R.id.parts_text).text.toString())
        assertTrue(sheet.findViewById<TextView>(R.id.submit_button).text.contains(String.format("%.2f", total)))
    }
}
