/*
 * Drives the signed-in home into the ways of starting an order and checks which screen, intent or
 * dialog each one leads to. Helpers build home module items from JSON, run their actions straight
 * through the home's item binder, and fill the start-order dialog with a table number;
 * orderingStartedAtSoho takes the next started intent off the application shadow and checks it
 * targets the pre-order activity at loc-soho. The companion turns off multiple locations and gives
 * Soho a bar zone of "1" and "20", against which the tests expect tables 7 and 12 to be accepted
 * and 99 refused. A test that changes shared backend data restores it in a finally block, and
 * recorded dialogs are cleared before each test.
 */
package app.ordering

import android.Manifest
import android.content.Intent
import app.barcode.dialogs.OrderingJourneyPickerDialog
import app.checkout.flow.StartOrderInputDialog
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.locations.LocationsTest.Companion.find
import app.locations.LocationsTest.Companion.pickSoho
import app.locations.LocationsTest.Companion.settle
import app.locations2.LocationFilterFragment
import app.navigation2.ActiveOrderFragment
import app.start.BackendTest
import app.start.Launcher
import app.start.OrderingSession
import app.start.OrderingSession.screen
import app.start.Shown
import app.start.SignedInStart
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.view.ModuleItem
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import androidx.core.view.isVisible
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import productdetails.ProductDetailsOc2Fragment
import app.viewbill.ViewBillFragment
import stubs.ShadowFirebaseCrashlytics
import stubs.shaped
import types.ButtonType
import types.OrderScenario

/**
 * Starting an order from the home: S1 choosing the journey (and reopening a pending pre-order),
 * S2 ordering to or paying at a table by its number.
 */
@RunWith(RobolectricTestRunner::class)
class StartOrderTest : BackendTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun seedBackend() {
            // one location answers a journey's search (the first that offers it), with no picker
            backend.state.settings.addProperty("multipleLocationsEnabled", false)
            // Soho's zones map "bar" to the pair "1" and "20", parsed from JSON.
            backend.state.location("loc-soho")!!.add("zones", JsonParser.parseString("""{"bar": [["1", "20"]]}"""))
        }
    }

    /**
     * A getter, so each use reads the shadow of the application current at that moment.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * Parses [json] and shapes it into a ModuleItem, so a test can describe home items inline.
     */
    private fun item(json: String) = shaped(JsonParser.parseString(json), ModuleItem::class.java)

    /** Runs the home's action for [item], as a tap on its view does. */
    private fun tap(main: MainActivity, item: ModuleItem) =
        SignedInStart.anchorOf(main).itemBinder.buildAction(item)!!.invoke()

    /** Taps the home's [type] item, enters [table] into the start-order dialog that opens and taps its submit button. */
    private fun startAtTable(type: String, table: String): StartOrderInputDialog {
        // Opens the home signed in against the shared backend.
        val main = SignedInStart.home(backend)
        // [type] fills id, title and type alike; for example "TABLE_ORDER" gives the id
        // "item-TABLE_ORDER".
        tap(main, item("""{"id": "item-$type", "title": "$type", "type": "$type"}"""))
        return enterTable(main, type, table)
    }

    /** Enters [table] into the start-order dialog of [type] that opens on [main] and taps its submit button. */
    private fun enterTable(main: MainActivity, type: String, table: String): StartOrderInputDialog {
        // Waits up to 20,000 ms for the start-order dialog to be among main's fragments.
        settle(20000) { main.supportFragmentManager.fragments.any { it is StartOrderInputDialog } }
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<StartOrderInputDialog>().single()
        // the form shows once the dialog's location is resolved
        settle { dialog.binding.tableNumberTextInput.isVisible }
        assertTrue(dialog.binding.tableNumberTextInput.isVisible)
        // the dialog says what it asks for
        val (title, submit) = if (type == "TABLE_ORDER") "Order to your table" to "Start ordering" else "Pay your bill" to "Find my bill"
        assertEquals(title, dialog.binding.h1TableOrCheckNumber.text.toString())
        dialog.binding.tableNumberEditText.setText(table)
        // The submit button is found by its label, so it must read exactly the text chosen above.
        find(dialog.requireView(), submit)!!.performClick()
        return dialog
    }

    @Before
    fun noDialogOpen() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
    }

    /** The ordering screen that the app started (within [millis]), at loc-soho. */
    private fun orderingStartedAtSoho(millis: Long): Intent {
        // peekNextStartedActivity only looks; nextStartedActivity then removes the intent from the
        // queue, so later checks no longer see it.
        settle(millis) { app.peekNextStartedActivity() != null }
        val started = app.nextStartedActivity
        assertEquals(PreOrderOC2Activity::class.java.name, started.component!!.className)
        assertEquals("loc-soho", started.getStringExtra("location"))
        return started
    }

    @Test
    fun pickingPreOrderListsItsLocationsAndOrdersAheadAtOne() {
        // Both location permissions are granted on the application shadow before the home opens.
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = SignedInStart.home(backend)
        // Two scenarios are offered; the picker's first button leads to a list for
        // ButtonType.PREORDER, as asserted below, and the second test's second button to
        // TABLE_ORDER.
        tap(main, item("""{"id": "item-order", "title": "Order", "type": "EVENT_DETAILS",
            "properties": {"selectableScenarios": ["PREORDER", "ORDER_TO_TABLE"]}}"""))
        settle { main.supportFragmentManager.fragments.any { it is OrderingJourneyPickerDialog } }
        main.supportFragmentManager.fragments.filterIsInstance<OrderingJourneyPickerDialog>().single().binding.firstButton.performClick()
        settle { main.supportFragmentManager.fragments.any { it is LocationFilterFragment } }
        val list = main.supportFragmentManager.fragments.filterIsInstance<LocationFilterFragment>().single()
        // The location list receives the chosen journey in its arguments under "argItemTypes".
        assertEquals(arrayListOf(ButtonType.PREORDER), list.requireArguments().getSerializable("argItemTypes"))
        val details = pickSoho(main, list)
        // the seeded venue's order button
        settle { find(details.binding.buttonContainer, "Order ahead") != null }
        find(details.binding.buttonContainer, "Order ahead")!!.performClick()
        // The started intent's "mode" extra carries the scenario, here PREORDER.
        assertEquals(OrderScenario.PREORDER, orderingStartedAtSoho(5000).getSerializableExtra("mode"))
    }

    @Test
    fun pickingOrderToMyTableListsItsLocationsAndOrdersAtATableOfOne() {
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = SignedInStart.home(backend)
        tap(main, item("""{"id": "item-order", "title": "Order", "type": "EVENT_DETAILS",
            "properties": {"selectableScenarios": ["PREORDER", "ORDER_TO_TABLE"]}}"""))
        settle { main.supportFragmentManager.fragments.any { it is OrderingJourneyPickerDialog } }
        main.supportFragmentManager.fragments.filterIsInstance<OrderingJourneyPickerDialog>().single().binding.secondButton.performClick()
        settle { main.supportFragmentManager.fragments.any { it is LocationFilterFragment } }
        val list = main.supportFragmentManager.fragments.filterIsInstance<LocationFilterFragment>().single()
        assertEquals(arrayListOf(ButtonType.TABLE_ORDER), list.requireArguments().getSerializable("argItemTypes"))
        // Searching "soho" is expected to leave exactly one location, which is then tapped at
        // position 0.
        list.binding.searchInput.setText("soho")
        settle { list.locationsAdapter.value.itemCount == 1 }
        list.binding.locationsList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Picking the location opens the same start-order dialog on main, where table 12 is
        // entered.
        enterTable(main, "TABLE_ORDER", "12")
        val started = orderingStartedAtSoho(20000)
        assertEquals(OrderScenario.ORDER_TO_TABLE, started.getSerializableExtra("mode"))
        // The entered table reaches the ordering screen as its "tableId" extra.
        assertEquals("12", started.getStringExtra("tableId"))
    }

    /** Home's "Espresso to go" tapped and Soho picked: the ordering session that opens. */
    private fun orderEspressoToGoAtSoho(): PreOrderOC2Activity {
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The backend is set open all day before the home opens, so Soho can take the order.
        OrderingSession.openAllDay(backend)
        val main = SignedInStart.home(backend)
        // Waits until a view labelled "Espresso to go" is present in main's window before tapping
        // it.
        settle { OrderingSession.find(main.window.decorView, "Espresso to go") != null }
        OrderingSession.find(main.window.decorView, "Espresso to go")!!.performClick()
        settle { main.supportFragmentManager.fragments.any { it is LocationFilterFragment } }
        val list = main.supportFragmentManager.fragments.filterIsInstance<LocationFilterFragment>().single()
        list.binding.searchInput.setText("soho")
        settle { list.locationsAdapter.value.itemCount == 1 }
        list.binding.locationsList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Launcher.open turns the started intent into a running activity, returned as the ordering
        // session.
        return Launcher.open(orderingStartedAtSoho(5000)) as PreOrderOC2Activity
    }

    /** Home's "Espresso to go" names a product of the menu: the venue picked opens the menu on that product's details. */
    @Test
    fun aModuleItemWithAProductFocusOpensTheMenuOnThatProduct() {
        val details = orderEspressoToGoAtSoho().screen<ProductDetailsOc2Fragment>()
        assertEquals("Espresso", details.binding.toolbar.title.toString())
    }

    /** The item's focus names a product that isn't on the menu: the menu opens with the "Item unavailable" message. */
    @Test
    fun aFocusOnAProductNotOnTheMenuSaysItIsUnavailable() {
        val focus = synchronized(backend.state) {
            // Searches the items of every module for "item-espresso"; single() throws unless
            // exactly one matches.
            backend.state.modules.values.flatMap { it.getAsJsonArray("items") ?: JsonArray() }.map { it.asJsonObject }
                .single { it["id"].asString == "item-espresso" }.getAsJsonObject("properties").getAsJsonObject("focus").getAsJsonObject("properties")
        }
        // Points the item's focus at a product id the menu does not hold.
        synchronized(backend.state) { focus.addProperty("productId", "p-gone") }
        try {
            val ordering = orderEspressoToGoAtSoho()
            // Re-queried on each call; only a resumed dialog of the unavailable-product type
            // counts.
            val shown = { ordering.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().singleOrNull { it.dialogType == DialogType.DIALOG_FOCUSED_PRODUCT_UNAVAILABLE && it.isResumed } }
            settle(10_000) { shown() != null }
            assertEquals("This item isn't available right now.", shown()!!.binding.message.text.toString())
        } finally {
            // Runs even when an assertion fails, putting the focus back on p-espresso so later
            // tests see the shared backend as seeded.
            synchronized(backend.state) { focus.addProperty("productId", "p-espresso") }
        }
    }

    @Test
    fun aPendingPreOrderOpensItsDetails() {
        SignedInStart.storeSession(backend)
        val order = """{"id": "pre-77", "locationId": "loc-soho"}"""
        // Stores a pending pre-order as JSON under "current_pre_order_oc2"; commit() writes it at
        // once, before the home is opened.
        SignedInStart.graph().storageHelper.get().preferences.edit().putString("current_pre_order_oc2", order).commit()
        val main = SignedInStart.home(backend)
        tap(main, item("""{"id": "item-preorder", "title": "Order ahead", "type": "PREORDER"}"""))
        settle { main.supportFragmentManager.fragments.any { it is ActiveOrderFragment } }
        val shown = main.supportFragmentManager.fragments.filterIsInstance<ActiveOrderFragment>().single()
        // The id stored in preferences reaches the active-order screen through its "order"
        // argument.
        assertEquals("pre-77", (shown.requireArguments().getSerializable("order") as OrderV4).id)
    }

    @Test
    fun aTableNumberStartsOrderingToThatTableWhereTheOrderIsPlaced() {
        OrderingSession.openAllDay(backend)
        startAtTable("TABLE_ORDER", "7")
        val started = orderingStartedAtSoho(20000)
        assertEquals(OrderScenario.ORDER_TO_TABLE, started.getSerializableExtra("mode"))
        assertEquals("7", started.getStringExtra("tableId"))
        // toast from the menu, then the shown "View order" bar, and Pay on the checkout it opens
        val ordering = Launcher.open(started) as PreOrderOC2Activity
        // Opens the "Food" group and quick-adds the toast, then opens the order from the "View
        // order" bar.
        val menu = OrderingSession.openGroup(ordering, "Food")
        OrderingSession.quickAdd(ordering, menu, "Sourdough toast")
        OrderingSession.viewOrder(menu)
        val checkout = ordering.screen<app.checkout2.PreOrderCheckoutFragment>()
        val pay = checkout.orderCheckoutContent.checkoutPayButton
        // Waits up to 10,000 ms for Pay to be both shown and enabled.
        settle(10_000) { pay.isShown && pay.isEnabled }
        // Pay lies below the rows: the user scrolls the checkout up to it
        repeat(3) { if (!Shown.inWindow(pay)) Launcher.swipeUp(ordering) }
        Launcher.tap(pay)
        // The placed order is found by its deliveryLocation, which holds the table number;
        // singleOrNull gives null while no order matches or if more than one does.
        val placed = { synchronized(backend.state) { backend.state.orders.values.singleOrNull { it.deliveryLocation == "7" } } }
        // the checkout asks to confirm the venue and table
        settle(10_000) { checkout.childFragmentManager.fragments.any { it is CustomDialogFragment && it.isResumed } }
        val confirm = checkout.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        assertEquals("You're ordering at Dorvono Soho for table 7. Continue?", confirm.message.toString())
        // The confirmation's first button accepts the venue and table.
        Launcher.tap(confirm.binding.buttonOne)
        settle(10_000) { placed() != null }
        val order = placed()!!
        assertEquals("ORDER_TO_TABLE", order.scenario)
        // Only the toast added from the menu is on the placed order.
        assertEquals(listOf("p-toast"), order.items.map { it.productId })
        // nothing is charged yet: the table's order stays open, to be paid on its bill
        assertEquals(emptyList<Any>(), order.payments)
        assertTrue(order.isOpen)
    }

    @Test
    fun aTableOutsideTheLocationsZonesIsRefused() {
        // Table 99 is entered and submitted like a valid table; the refusal appears as a dialog
        // inside the start-order dialog.
        val dialog = startAtTable("TABLE_ORDER", "99")
        settle(20000) { dialog.childFragmentManager.fragments.any { it is CustomDialogFragment } }
        val error = dialog.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        assertEquals(dialog.getString(R.string.invalid_table_number), error.message.toString())
        // A refused table starts no activity.
        assertNull(app.peekNextStartedActivity())
    }

    @Test
    fun aTableWithNoOpenCheckIsRefusedAndTheSheetStaysForAnotherTry() {
        val dialog = startAtTable("PAY_AT_TABLE", "15")
        settle(20000) { dialog.childFragmentManager.fragments.any { it is CustomDialogFragment } }
        val error = dialog.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        // The full message is passed as the assertion's failure text, so a mismatch shows what was
        // said.
        assertTrue(error.message.toString(), error.message.toString().startsWith("No open check at 15"))
        error.binding.buttonOne.performClick()
        // Gives the dismissal a second to run before the sheet is checked.
        settle(1000)
        // the sheet stays, its table ready to be corrected
        assertTrue(dialog.isAdded && dialog.dialog?.isShowing == true)
        assertTrue(dialog.binding.tableNumberTextInput.isVisible)
        assertNull(app.peekNextStartedActivity())
    }

    @Test
    fun payingAtATableJoinsItsOrderAndOpensTheBill() {
        // Paying at table 12 starts the bill screen rather than the ordering screen.
        startAtTable("PAY_AT_TABLE", "12")
        settle(20000) { app.peekNextStartedActivity() != null }
        val started = app.nextStartedActivity
        assertEquals(BillMainActivity::class.java.name, started.component!!.className)
        // The bill intent carries order "900", the backend's order the test expects at table 12.
        assertEquals("900", (started.getSerializableExtra("order") as OrderV4).id)
        val demo = backend.state.userByCredential("demo@example.com")!!
        // Joining adds the demo user to that order's users on the backend.
        assertEquals(true, backend.state.orders["900"]!!.users.any { it.userId == demo.id })
        // the bill opens with no error, which the app's global Rx handler would only log
        ShadowFirebaseCrashlytics.reports().exceptions.clear()
        val bill = Launcher.open(started) as BillMainActivity
        // Waits up to 10,000 ms for the bill's summary to hold at least one row.
        settle(10000) { bill.supportFragmentManager.fragments.any { it is ViewBillFragment && it.summaryLazy.value.itemCount > 0 } }
        assertEquals(emptyList<String>(), ShadowFirebaseCrashlytics.reports().exceptions.map { it.toString() })
    }
}
