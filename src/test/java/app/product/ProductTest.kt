/*
 * Exercises the product details screen of the ordering session at Soho against the test backend.
 * The class-level seed opens ordering all day, marks one product unavailable and gives the toast a
 * modifier whose default selection exceeds its maximum. Helpers open the session, show a product's
 * details through the presenter as a menu tap would, tap a choice by its text and press the action
 * button. The tests then read the session's cart and dialogs: modifiers and quantities reaching
 * the basket, an edit replacing its line or removing it at 0, and the three refusals.
 */
package app.product

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.preorder.handlers.PreOrderPresenter
import app.start.BackendTest
import app.start.Launcher
import app.start.OrderingSession
import app.checkout2.PreOrderCheckoutFragment
import app.start.OrderingSession.screen
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.robinhood.ticker.TickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import productdetails.ProductDetailsOc2Fragment
import stubs.arr
import stubs.objects
import stubs.str

/** M6 product details (modifiers, add to basket, its checks) in the ordering session at Soho. */
@RunWith(RobolectricTestRunner::class)
class ProductTest : BackendTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun seedBackend() = synchronized(backend.state) {
            val soho = backend.state.location("loc-soho")!!
            OrderingSession.openAllDay(backend)
            // Makes the latte the product the unavailable-product refusal is tested on.
            soho.add("unavailableProducts", JsonArray().apply { add("p-latte") })
            // a modifier whose default selection is more than it allows
            val menu = backend.state.menu
            // Two options selected by default against a maxSelect of 1, which the too-many test
            // relies on.
            menu.arr("modifiers")!!.add(JsonParser.parseString("""{"id": "mod-sauces", "title": "Sauces", "minSelect": 0, "maxSelect": 1,
                "selected": ["opt-ketchup", "opt-mayo"], "options": [{"id": "opt-ketchup", "title": "Ketchup", "price": 0.0},
                {"id": "opt-mayo", "title": "Mayo", "price": 0.0}]}"""))
            // Finds the toast across all categories and attaches the new modifier by its id.
            menu.arr("categories").objects().flatMap { it.arr("products").objects() }.first { it.str("id") == "p-toast" }
                .add("modifiers", JsonArray().apply { add("mod-sauces") })
        }
    }

    /**
     * Clears dialogs a previous test left registered, so each test's single() dialog lookups see
     * only its own.
     */
    @Before
    fun noDialogOpen() = synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }

    /** Home → the Soho ordering session, once its location and menu have loaded. */
    private fun openSession(): PreOrderOC2Activity {
        val session = OrderingSession.open(backend)
        // Waits until both the current location and a non-empty menu have arrived, since
        // openDetails reads the menu.
        Launcher.settle(10_000) { session.orderState().currentLocation() != null && !session.orderState().menuSubject.value.isNullOrEmpty() }
        return session
    }

    /** Opens the details of the menu's product [id], as a tap on its menu row does. */
    private fun openDetails(session: PreOrderOC2Activity, id: String): ProductDetailsOc2Fragment {
        // Throws if the loaded menu has no product with that id.
        val product = session.orderState().menuSubject.value!!.first { it.id == id }
        (session.presenter as PreOrderPresenter).showProductDetails(product, false, false, null, null, null)
        return details(session)
    }

    /** The product details that [session] shows, once resumed. */
    private fun details(session: PreOrderOC2Activity): ProductDetailsOc2Fragment {
        val fragments = (session as AppCompatActivity).supportFragmentManager
        Launcher.settle { fragments.fragments.any { it is ProductDetailsOc2Fragment && it.isResumed } }
        // single() fails if more than one details screen is stacked; the extra settle lets the
        // resumed screen finish laying out before taps.
        return fragments.fragments.filterIsInstance<ProductDetailsOc2Fragment>().single().also { Launcher.settle(500) }
    }

    /** Drinks' menu list → its "View order" bar → the checkout, whose row [name] is tapped: the details that edit that line. */
    private fun editFromTheCheckout(session: PreOrderOC2Activity, name: String): ProductDetailsOc2Fragment {
        OrderingSession.viewOrder(OrderingSession.openGroup(session, "Drinks"))
        val rows = session.screen<PreOrderCheckoutFragment>().bindingX.summaryList
        // The summary list fills in later, so the row is awaited as shown before it is tapped.
        Launcher.settle { OrderingSession.find(rows, name)?.isShown == true }
        Launcher.tap(OrderingSession.find(rows, name)!!)
        return details(session)
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly; returns null if none
     * does.
     */
    private fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    private fun tap(root: View, text: String) {
        var view: View? = find(root, text) ?: error("no \"$text\" shown")
        // The matching text is usually not itself clickable, so it climbs parents until one has a
        // click listener; the !! below fails if none has.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        Launcher.settle(500)
    }

    private fun add(details: ProductDetailsOc2Fragment) {
        details.binding.actionButton.performClick()
        // Done once the details close (the item was added) or a child dialog opens (it was
        // refused).
        Launcher.settle(2000) { !details.isAdded || details.childFragmentManager.fragments.isNotEmpty() }
    }

    /** Product [id]'s details with [choice] tapped, then added to the basket. */
    private fun addWith(session: PreOrderOC2Activity, id: String, choice: String) {
        val details = openDetails(session, id)
        tap(details.requireView(), choice)
        add(details)
    }

    /**
     * Any refusal shows as a dialog in the details' child fragment manager; single() asserts
     * exactly one.
     */
    private fun dialogOf(details: ProductDetailsOc2Fragment): CustomDialogFragment {
        return details.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
    }

    @Test
    fun aProductWithModifiersGoesIntoTheBasket() {
        val session = openSession()
        addWith(session, "p-flat-white", "Oat milk")
        val item = session.orderState().orderCart.items.single()
        assertEquals("p-flat-white", item.productId)
        // Flattens every modifier's options to their ids, so the list holds only the oat option.
        assertEquals(listOf("opt-oat"), item.modifiers!!.flatMap { m -> m.options.orEmpty().map { it.id } })
        // the menu's "View order" bar counts the oat's £0.40 on the £3.20 flat white, as the backend does
        val bar = OrderingSession.openGroup(session, "Drinks").binding().basketCard
        Launcher.settle { bar.card.isShown }
        // £3.20 for the flat white plus £0.40 for oat gives £3.60.
        assertEquals("£3.60", bar.tvCardBasketTotal.text)
    }

    @Test
    fun theCountersQuantityGoesIntoTheBasket() {
        val session = openSession()
        // the session's header names the venue
        assertTrue(find(session.window.decorView, "Dorvono Soho")!!.isShown)
        // what the details' flows throw on the main thread reaches its uncaught-exception handler
        val thrown = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        // Collects what reaches the main thread's handler instead of crashing; the finally
        // restores the old handler so later tests are unaffected.
        main.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> thrown += e }
        try {
            val details = openDetails(session, "p-espresso")
            assertEquals("Espresso", details.binding.fontText.text.toString())
            assertEquals("Espresso", details.binding.toolbar.title.toString())
            // a new product's least quantity is 1: its minus is off (0 only removes an edited basket item)
            assertFalse(details.binding.counter.findViewById<View>(R.id.minus).isEnabled)
            details.binding.counter.findViewById<View>(R.id.plus).performClick()
            add(details)
        } finally {
            main.uncaughtExceptionHandler = handler
        }
        // Compared with an empty list so a failure prints whatever was thrown.
        assertEquals(emptyList<Throwable>(), thrown)
        assertEquals(2, session.orderState().orderCart.items.single().quantity)
    }

    @Test
    fun aBasketRowOpensItsItemWithItsChoicesAndTheEditReplacesTheLine() {
        val session = openSession()
        addWith(session, "p-espresso", "Extra espresso shot")
        val edit = editFromTheCheckout(session, "Espresso")
        // The edit starts from the line's existing quantity of 1.
        assertEquals("1", edit.binding.counter.findViewById<TickerView>(R.id.count_ticker).text)
        edit.binding.counter.findViewById<View>(R.id.plus).performClick()
        add(edit)
        // one line, two of it, with the shot it had
        val item = session.orderState().orderCart.items.single()
        assertEquals(2, item.quantity)
        assertEquals(listOf("opt-shot"), item.modifiers!!.flatMap { m -> m.options.orEmpty().map { it.id } })
        // The details close after the edit is saved.
        assertFalse(edit.isAdded)
    }

    @Test
    fun anEditedBasketItemTakenDownTo0IsRemoved() {
        val session = openSession()
        add(openDetails(session, "p-espresso"))
        addWith(session, "p-flat-white", "Oat milk")
        val details = editFromTheCheckout(session, "Espresso")
        // an edited item may go down to 0, which its button then removes
        val minus = details.binding.counter.findViewById<View>(R.id.minus)
        // Unlike a new product, an edited line enables minus at 1, so one click takes it to 0.
        assertTrue(minus.isEnabled)
        minus.performClick()
        Launcher.settle(500)
        assertEquals("0", details.binding.counter.findViewById<TickerView>(R.id.count_ticker).text)
        // The action button stays enabled at 0, and pressing it removes the line.
        assertTrue(details.binding.actionButton.isEnabled)
        add(details)
        // Only the espresso line is gone; the flat white added before is untouched.
        assertEquals(listOf("p-flat-white"), session.orderState().orderCart.items.map { it.productId })
        assertFalse(details.isAdded)
        // the checkout's totals are those of the flat white with oat that is left
        val lines = session.screen<PreOrderCheckoutFragment>().bindingX.paymentList
        // The totals list recomputes later; £3.60 is the remaining flat white with oat.
        Launcher.settle { app.start.Shown.texts(lines).take(2) == listOf("Subtotal", "£3.60") }
        assertEquals(listOf("Subtotal", "£3.60"), app.start.Shown.texts(lines).take(2))
    }

    @Test
    fun tooFewModifiersAreRefused() {
        val details = openDetails(openSession(), "p-eggs")
        add(details)
        // The eggs' modifiers need more choices than the default gives, so adding without tapping
        // any is refused.
        assertEquals(DialogType.DIALOG_FORM_INCOMPLETE, dialogOf(details).dialogType)
    }

    @Test
    fun tooManyModifiersAreRefused() {
        val details = openDetails(openSession(), "p-toast")
        add(details)
        // The seeded sauces modifier has two defaults against a maximum of 1.
        assertEquals(DialogType.DIALOG_FORM_INCOMPLETE, dialogOf(details).dialogType)
    }

    @Test
    fun anUnavailableProductIsRefused() {
        val session = openSession()
        val details = openDetails(session, "p-latte")
        add(details)
        assertEquals(session.getString(R.string.product_unavailable), dialogOf(details).message.toString())
        // The refusal leaves the cart empty.
        assertEquals(emptyList<Any>(), session.orderState().orderCart.items)
    }
}
