package app.history

import android.view.View
import android.widget.TextView
import app.account.AccountTest
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.feed.ItemListAdapter
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import com.elnono.tenants.tenantname.features.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.jsonOf
import ui.actiondetails.ActionDetailsFragment

/** O1, O2: the account hub's history lists the user's actions; an order's row opens its detail. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest : BackendTest() {

    private val demo get() = backend.state.userByCredential("demo@example.com")!!

    @Before
    fun noDialogOpen() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
    }

    @After
    fun noActions() {
        synchronized(backend.state) { demo.actions.clear() }
        // the error dialog stays registered otherwise, and would hide the next test's dialogs
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
    }

    /** A completed order of [amount] GBP at Soho, as the backend records it. */
    private fun completedOrder(orderId: String, amount: Double) = synchronized(backend.state) {
        // the tenant e-mails receipts of completed orders, so their rows open with the fees
        backend.state.settings.add("actionNotifications", jsonOf("ORDER_COMPLETED" to jsonOf("email" to true)))
        demo.actions += jsonOf("_id" to "action-$orderId", "tenantId" to backend.state.tenantId, "type" to "ORDER_COMPLETED",
            "metadata" to jsonOf("order" to jsonOf("id" to orderId), "value" to jsonOf("amount" to amount, "currency" to "GBP"),
                "totals" to jsonOf("payments" to amount)),
            "context" to jsonOf("location" to jsonOf("id" to "loc-soho", "title" to "Soho")),
            "when" to jsonOf("timestamp" to java.util.Date()))
    }

    /** Home → the account hub → its History row. */
    private fun openHistory(): Pair<MainActivity, HistoryFragment> {
        val main = SignedInStart.home(backend)
        AccountTest.section<HistoryFragment>(main, 1)
        Launcher.settle { history(main)?.let { it.view != null && (it.adapterLazy.value as ItemListAdapter).itemCount > 0 } == true }
        return main to history(main)!!
    }

    private fun history(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().singleOrNull()

    @Test
    fun historyShowsTheUsersOrdersAndAnOrderOpensItsDetail() {
        completedOrder("order-77", 23.5)
        val (main, history) = openHistory()
        val list = history.binding().rvHistory
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        assertTrue((row.findViewById<TextView>(com.elnono.tenants.tenantname.R.id.subtitle)).text.contains("23.50"))

        row.performClick()
        Launcher.settle { main.supportFragmentManager.fragments.any { it is ActionDetailsFragment && it.view != null } }
        val detail = main.supportFragmentManager.fragments.filterIsInstance<ActionDetailsFragment>().single()
        val texts = ArrayList<String>()
        fun collect(v: View) { if (v is TextView) texts += v.text.toString(); if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) } }
        collect(detail.requireView())
        assertTrue(texts.toString(), texts.any { it.contains("23.50") })
    }

    @Test
    fun aRefusedLoadShowsTheErrorDialog() {
        val main = SignedInStart.home(backend)
        // the history asks for the actions of an account that is not the caller's, which the backend refuses
        SignedInStart.graph().storageHelper.get().preferences.edit().putString("pepper_userid", "user-other").commit()
        AccountTest.section<HistoryFragment>(main, 1)
        Launcher.settle { history(main)?.childFragmentManager?.fragments?.any { it is CustomDialogFragment } == true }
        val dialog = history(main)!!.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().first()
        // a refusal is a REST error, not a PepperError: the screen shows the generic text, with a retry
        assertEquals(DialogType.DIALOG_REST_ERROR, dialog.dialogType)
        assertEquals(main.getString(com.elnono.tenants.tenantname.R.string.something_wrong), dialog.message.toString())
    }
}
