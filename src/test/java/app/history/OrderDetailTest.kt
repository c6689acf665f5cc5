package app.history

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.account.AccountTest
import app.billing.rxadapters.OrderDetailFragment
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.navigation2.ActiveOrderFragment
import app.start.BackendTest
import app.start.Launcher
import app.start.Shown
import app.start.SignedInStart
import com.dorvono.peppersdk.model.view.ModuleItem
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.OrderRec
import stubs.OrderUserRec
import stubs.jsonOf
import stubs.menuFor
import stubs.priceItem
import stubs.shaped

/** A past order's detail, opened from its discount in the history, with its receipt sent again, and the active order with directions to its venue. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailTest : BackendTest() {
    companion object {
        /** The demo user's collected pre-order 7101 at Soho (2 lattes, a toast). */
        @BeforeClass @JvmStatic
        fun seedBackend() {
            val state = backend.state
            val menu = state.menuFor(state.location("loc-soho")!!, "PREORDER")
            state.orders["7101"] = OrderRec("7101", "loc-soho", "PREORDER").apply {
                isOpen = false
                primaryUserId = "user-demo"
                users += OrderUserRec(state.nextId("orderuser"), "user-demo", true)
                this.items += state.priceItem(menu, jsonOf("productId" to "p-latte", "quantity" to 2))
                this.items += state.priceItem(menu, jsonOf("productId" to "p-toast", "quantity" to 1))
            }
        }
    }

    private val demo get() = backend.state.userByCredential("demo@example.com")!!

    @Before
    fun noDialogOpen() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
    }

    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString()) else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()

    /** Drags a finger slowly up [activity]'s screen by half its height, as a user scrolls. */
    private fun swipeUp(activity: Activity) {
        val screen = activity.window.decorView
        fun touch(action: Int, y: Float, at: Long) =
            MotionEvent.obtain(0, at, action, screen.width / 2f, y, 0).also { activity.dispatchTouchEvent(it) }.recycle()
        (0..10).forEach { step -> touch(if (step == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, screen.height * (0.75f - step * 0.05f), step * 100L) }
        touch(MotionEvent.ACTION_UP, screen.height * 0.25f, 2000)
        Launcher.settle(300)
    }

    /**
     * Home, then the account's history, where the only entry is the discount of order [orderId] (its
     * number, as the backend sends it), tapped: the past order's detail that it opens.
     */
    private fun detail(orderId: String): OrderDetailFragment {
        synchronized(backend.state) {
            demo.actions.clear()
            demo.actions += jsonOf("_id" to "action-$orderId", "tenantId" to backend.state.tenantId, "type" to "SIMPLE_DISCOUNT",
                "metadata" to jsonOf("order" to jsonOf("id" to orderId.toLong())), "when" to jsonOf("timestamp" to java.util.Date()))
        }
        val main = SignedInStart.home(backend)
        val history = AccountTest.section<HistoryFragment>(main, 1)
        Launcher.settle { history.view != null && history.binding().rvHistory.childCount > 0 }
        val row = history.binding().rvHistory.getChildAt(0)
        assertEquals("Discount", row.findViewById<TextView>(com.elnono.tenants.tenantname.R.id.title).text.toString())
        row.performClick()
        Launcher.settle { main.supportFragmentManager.fragments.any { it is OrderDetailFragment } }
        return main.supportFragmentManager.fragments.filterIsInstance<OrderDetailFragment>().single()
    }

    /** The detail of order 7101 once loaded, with its receipt button shown; then a tap on that button, and the dialog it opens. */
    private fun resendFromTheDetail(check: (OrderDetailFragment) -> Unit = {}): CustomDialogFragment {
        val detail = detail("7101")
        Launcher.settle(10_000) { detail.view != null && detail.binding.resendReceiptBtn.isVisible && texts(detail.requireView()).any { it.contains("11.30") } }
        check(detail)
        detail.binding.resendReceiptBtn.performClick()
        Launcher.settle(10_000) { detail.childFragmentManager.fragments.any { it is CustomDialogFragment } }
        return detail.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
    }

    @Test
    fun anOrdersDetailShowsItsItemsAndTotalAndResendsItsReceipt() {
        val dialog = resendFromTheDetail { detail ->
            // the location's title comes with its own call, after the order
            Launcher.settle(10_000) { "Dorvono Soho" in texts(detail.requireView()) }
            val shown = texts(detail.requireView())
            assertTrue(shown.toString(), shown.containsAll(listOf("2 x Latte", "1 x Sourdough toast", "Dorvono Soho")))
            // scrolled to its end as a finger does, the total (the totals' last row) lies whole above the button
            repeat(3) { swipeUp(detail.requireActivity()) }
            val total = detail.binding.rvOrderDetailTotals.let { it.getChildAt(it.childCount - 1) }
            val at = Rect().also { total.getGlobalVisibleRect(it) }
            val button = Rect().also { detail.binding.resendReceiptBtn.getGlobalVisibleRect(it) }
            assertTrue(texts(total).toString(), texts(total).any { "11.30" in it })
            assertTrue("$at $button", Shown.inWindow(total) && at.bottom <= button.top)
        }
        assertEquals(DialogType.DIALOG_RESEND_RECEIPT_SUCCESS, dialog.dialogType)
        assertTrue(synchronized(backend.state) { backend.state.receiptsSent.contains("action-7101" to "demo@example.com") })
    }

    @Test
    fun aResendTheBackendRefusesShowsTheError() {
        val sent = synchronized(backend.state) { backend.state.receiptsSent.size }
        // the backend no longer knows the action by the time the button is tapped
        val dialog = resendFromTheDetail { synchronized(backend.state) { demo.actions.clear() } }
        assertEquals(DialogType.DIALOG_REST_ERROR, dialog.dialogType)
        assertEquals(sent, synchronized(backend.state) { backend.state.receiptsSent.size })
    }

    @Test
    fun anOrderThatCannotBeLoadedShowsTheError() {
        val detail = detail("7999")
        Launcher.settle(10_000) { detail.childFragmentManager.fragments.any { it is CustomDialogFragment } }
        val dialog = detail.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        // the load's failure is shown with a retry, and no order is shown
        assertEquals(DialogType.DIALOG_REST_ERROR, dialog.dialogType)
        assertEquals(" ", detail.subtitle)
    }

    @Test
    fun theActiveOrderShowsItsItemsAndItsDirectionsOpenTheMaps() {
        SignedInStart.storeSession(backend)
        val order = """{"id": "7102", "locationId": "loc-soho", "scenario": "PREORDER", "isOpen": true, "currencyCode": "GBP",
            "items": [{"id": "item-1", "productId": "p-latte", "productName": "Latte", "price": 3.4, "quantity": 2}]}"""
        SignedInStart.graph().storageHelper.get().preferences.edit().putString("current_pre_order_oc2", order).commit()
        val main: MainActivity = SignedInStart.home(backend)
        // the home's pre-order item, with a pre-order in progress, opens that order
        val preOrder = shaped(JsonParser.parseString("""{"id": "item-preorder", "title": "Order ahead", "type": "PREORDER"}"""), ModuleItem::class.java)
        SignedInStart.anchorOf(main).itemBinder.buildAction(preOrder)!!.invoke()
        lateinit var active: ActiveOrderFragment
        Launcher.settle(10_000) {
            active = main.supportFragmentManager.fragments.filterIsInstance<ActiveOrderFragment>().singleOrNull() ?: return@settle false
            active.view != null && active.binding.secondaryButton.isVisible && active.adapter.value.itemCount > 0
        }
        val shown = texts(active.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("2 x Latte", "Dorvono Soho")))

        active.binding.primaryButton.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=51.51360000,-0.13100000", started.dataString)
    }
}
