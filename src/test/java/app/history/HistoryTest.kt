package app.history

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.account.AccountTest
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.feed.ItemListAdapter
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.RobolectricTestRunner
import stubs.jsonOf
import ui.actiondetails.ActionDetailsFragment

/** The account hub's history lists the user's actions; an order's row opens its detail. */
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

    /** The demo user pays the whole of table order 900 with the saved card (as the bill does), so the backend records it: its total. */
    private fun payOrder900(): Double {
        SignedInStart.seatAtOrder900(backend)
        val total = synchronized(backend.state) { backend.state.orders.getValue("900").items.sumOf { it.total } }
        val token = SignedInStart.graph().storageHelper.get().preferences.getString("pepper_token", null)!!
        val body = """{"payments": [{"type": "CARD_ON_FILE", "amount": $total}]}""".toRequestBody("application/json".toMediaType())
        OkHttpClient().newCall(Request.Builder().url(backend.url + "orders/900").header("Authorization", "Token $token").put(body).build())
            .execute().use { assertTrue(it.isSuccessful) }
        return total
    }

    private fun shownTexts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is android.view.ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun history(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().singleOrNull()

    @Test
    fun historyShowsTheUsersOrdersAndAnOrderOpensItsDetail() {
        val main = SignedInStart.home(backend)
        val amount = "%.2f".format(java.util.Locale.ROOT, payOrder900())
        val history = AccountTest.section<HistoryFragment>(main, 1)
        Launcher.settle { history.view != null && (history.adapterLazy.value as ItemListAdapter).itemCount > 0 }
        val list = history.binding().rvHistory
        // the order's completion, newest first, then the user's payment of it
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        assertTrue((row.findViewById<TextView>(com.elnono.tenants.tenantname.R.id.subtitle)).text.contains(amount))

        row.performClick()
        Launcher.settle { main.supportFragmentManager.fragments.any { it is ActionDetailsFragment && it.isResumed } }
        val detail = main.supportFragmentManager.fragments.filterIsInstance<ActionDetailsFragment>().single()
        val texts = shownTexts(detail.requireView())
        assertTrue(texts.toString(), texts.any { it.contains(amount) })
    }

    /** A discount row, which names its order, shows its image beside its texts and opens; a cashback row naming no order does neither. */
    @Test
    fun aRowThatOpensShowsItsImage() {
        synchronized(backend.state) {
            for ((type, metadata) in listOf("SIMPLE_DISCOUNT" to jsonOf("order" to jsonOf("id" to 7101L)), "SIMPLE_CASHBACK" to jsonOf()))
                demo.actions += jsonOf("_id" to "action-$type", "tenantId" to backend.state.tenantId, "type" to type, "metadata" to metadata, "when" to jsonOf("timestamp" to java.util.Date()))
        }
        val main = SignedInStart.home(backend)
        val list = AccountTest.section<HistoryFragment>(main, 1).let { history -> Launcher.settle { history.view != null && history.binding().rvHistory.childCount == 2 }; history.binding().rvHistory }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.associateBy { it.findViewById<TextView>(R.id.title).text.toString() }
        fun at(view: View) = Rect().also { view.getGlobalVisibleRect(it) }
        val discount = rows.getValue("Discount")
        val image = discount.findViewById<ImageView>(R.id.image)
        assertTrue(image.isShown && image.drawable != null && !at(image).isEmpty && discount.hasOnClickListeners())
        // its texts stand clear of the screen's edge and of the image, and its date of the divider below the row
        val title = at(discount.findViewById(R.id.title))
        assertTrue("$title ${at(image)}", title.left > 0 && title.right <= at(image).left)
        assertTrue(at(discount.findViewById(R.id.subtitle)).bottom < at(discount).bottom)
        val cashback = rows.getValue("Cashback")
        assertFalse(cashback.findViewById<View>(R.id.image).isShown || cashback.hasOnClickListeners())
    }

    @Test
    fun aRefusedLoadShowsTheErrorDialog() {
        val main = SignedInStart.home(backend)
        // the history asks for the actions of an account that is not the caller's, which the backend refuses
        SignedInStart.graph().storageHelper.get().preferences.edit().putString("pepper_userid", "user-other").commit()
        AccountTest.section<HistoryFragment>(main, 1)
        Launcher.settle { history(main)?.childFragmentManager?.fragments?.any { it is CustomDialogFragment } == true }
        val dialog = history(main)!!.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().first()
        // the backend's refusal (an HttpError, a PepperError) shows its message, with a retry
        assertEquals(DialogType.DIALOG_REST_ERROR, dialog.dialogType)
        assertTrue(dialog.message.toString(), dialog.message.toString().startsWith("Not your account"))
    }
}
