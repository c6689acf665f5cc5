/*
 * Robolectric tests of the pre-order ordering session, opened for the Soho location through
 * OrderingSession against the test backend. Each test reads the backend's recorded menu queries,
 * the session's order state and its fragments to check the loaded menu, the category group screen,
 * the product list, the basket summary and the search screen. Some tests change the backend's
 * location services or menu categories and put them back in a finally block, so that the following
 * tests see the seeded data. Before each test, the static open-dialog list and the recorded menu
 * queries are cleared, so that last() and the dialog lookups only see what the current test
 * produced.
 */
package app.menu

import android.graphics.Rect
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.allViews
import androidx.core.os.BundleCompat
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.filters.ProductSelection
import app.renvalia.RenvaLiaFragment
import app.start.BackendTest
import app.start.Launcher
import app.start.OrderingSession
import app.start.OrderingSession.find
import app.start.OrderingSession.groupsOf
import app.start.OrderingSession.openGroup
import app.start.OrderingSession.quickAdd
import app.start.OrderingSession.screen
import app.start.Shown
import binding.ToolbarBinding
import com.elnono.tenants.tenantname.R
import com.google.gson.JsonArray
import features.preorder.menu.PreOrderMenuCategoriesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.obj

/**
 * The ordering session from home for a location: M1 its host and M2 its menu, M3 the category
 * groups, M4 the product list, M5 search and dietary filters.
 */
@RunWith(RobolectricTestRunner::class)
class MenuTest : BackendTest() {

    @Before
    fun noDialogOpen() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
        // Emptied so that menuQueries.last() is the query this test's session made.
        synchronized(backend.state) { backend.state.menuQueries.clear() }
    }

    private fun openOrdering() = OrderingSession.open(backend)

    @Test
    fun theMenuOfTheLocationShows() {
        val ordering = openOrdering()
        val useCase = ordering.orderState()
        // The location arrives asynchronously, so the test waits for it before reading its name.
        Launcher.settle { useCase.location.value != null }
        assertEquals("Dorvono Soho", useCase.location.value!!.name)
        // Each menu request the backend served is recorded as a map of its parameters, and the
        // last one is the session's.
        val query = synchronized(backend.state) { backend.state.menuQueries.last() }
        assertEquals("loc-soho", query["locationId"])
        assertEquals("PREORDER", query["scenario"])
        // the categories of the pre-order scenario: no burgers and salads
        assertEquals(listOf("p-flat-white", "p-latte", "p-espresso", "p-toast", "p-eggs", "p-pancakes", "p-fries", "p-cola", "p-juice"),
            useCase.menuSubject.value!!.map { it.id })
        // the tenant shows category groups: the session opens on them
        ordering.screen<PreOrderMenuCategoriesFragment>()
    }

    @Test
    fun backOnTheFirstScreenAsksToLeaveAndLeaving() {
        val ordering = openOrdering()
        groupsOf(ordering)
        // Back on the first screen does not leave directly; it raises the close prompt checked
        // below.
        ordering.onBackPressedDispatcher.onBackPressed()
        Launcher.settle { ordering.supportFragmentManager.fragments.any { it is CustomDialogFragment } }
        val prompt = ordering.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        assertEquals(DialogType.DIALOG_CLOSE_PREORDER_PROMPT, prompt.dialogType)
        // buttonOne confirms leaving, and the activity is finishing right after the click.
        prompt.binding.buttonOne.performClick()
        assertTrue(ordering.isFinishing)
    }

    @Test
    fun aMenuThatFailsToLoadEndsTheSessionWithAnError() {
        val soho = backend.state.location("loc-soho")!!
        // Turning pre_order off on the Soho location makes the menu load fail; the finally block
        // restores it.
        synchronized(backend.state) { soho.obj("services")!!.addProperty("pre_order", false) }
        try {
            val ordering = openOrdering()
            Launcher.settle { ordering.supportFragmentManager.fragments.any { it is CustomDialogFragment } }
            val dialog = ordering.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().first()
            // The failure is shown as a REST error dialog carrying the order-load message.
            assertEquals(DialogType.DIALOG_REST_ERROR, dialog.dialogType)
            assertEquals(ordering.getString(R.string.order_load_error_message), dialog.message.toString())
        } finally {
            synchronized(backend.state) { soho.obj("services")!!.addProperty("pre_order", true) }
        }
    }

    @Test
    fun anEmptyMenuSaysOrderingIsNotAvailable() {
        // The original categories are removed and kept so that the finally block can put them back
        // after the empty array replaces them.
        val categories = backend.state.menu.remove("categories")
        synchronized(backend.state) { backend.state.menu.add("categories", JsonArray()) }
        try {
            val groups = openOrdering().screen<PreOrderMenuCategoriesFragment>()
            Launcher.settle { groups.binding.placeholderTv.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, groups.binding.placeholderTv.visibility)
            assertEquals(groups.getString(R.string.preorder_no_menu_items_placeholder), groups.binding.placeholderTv.text.toString())
        } finally {
            synchronized(backend.state) { backend.state.menu.add("categories", categories) }
        }
    }

    /** The session's bar as a user meets it on [screen]: back, the screen's name and the venue; every button labelled, no spinner left. */
    private fun assertBar(screen: View, bar: ToolbarBinding) {
        // A non-null navigation icon is the bar's back control.
        assertTrue(bar.toolbar.navigationIcon != null)
        assertTrue(Shown.texts(bar.appBar).toString(), Shown.texts(bar.appBar).containsAll(listOf("Menu", "Dorvono Soho")))
        assertEquals(emptyList<String>(), Shown.unlabelled(screen))
        // Any ProgressBar still shown would mean that loading had not finished.
        assertTrue(screen.allViews.none { it is ProgressBar && it.isShown })
    }

    @Test
    fun aCategoryGroupOpensItsCategories() {
        val ordering = openOrdering()
        val groups = groupsOf(ordering)
        // Reads the adapter directly, so the order of the first two groups is checked apart from
        // what is drawn.
        assertEquals(listOf("Drinks", "Food"), (0 until 2).map { groups.adapter.value.getItem(it).title })
        // the group cards show their titles in the window, below the bar
        assertBar(groups.requireView(), groups.binding.toolbar)
        // The bottom of the app bar in window coordinates; every group title must start at or
        // below it.
        val barBottom = Rect().also { groups.binding.toolbar.appBar.getGlobalVisibleRect(it) }.bottom
        val titles = groups.binding.recyclerView.allViews.filterIsInstance<TextView>().filter { it.isShown }.toList()
        assertEquals(listOf("Drinks", "Food"), titles.map { it.text.toString() })
        titles.forEach { assertTrue(Shown.inWindow(it) && Rect().also { r -> it.getGlobalVisibleRect(r) }.top >= barBottom) }
        val menu = openGroup(ordering, "Food")
        // The Food group travels to its screen as the "cat_group" parcelable argument, read back
        // here by id.
        assertEquals("grp-food", BundleCompat.getParcelable(menu.requireArguments(), "cat_group", MenuCategoryGroup::class.java)!!.id)
    }

    @Test
    fun theCategoryGroupsShowTheBasketOnceItHoldsAnItem() {
        val ordering = openOrdering()
        val summary = groupsOf(ordering).binding.filterSummary
        // With an empty basket the summary card is hidden.
        assertEquals(View.GONE, summary.card.visibility)
        val menu = openGroup(ordering, "Food")
        quickAdd(ordering, menu, "Sourdough toast")
        ordering.onBackPressedDispatcher.onBackPressed()
        val groups = groupsOf(ordering).binding.filterSummary
        Launcher.settle { groups.card.visibility == View.VISIBLE }
        // One toast added gives a count of "1" and a total of "£4.50".
        assertEquals("1", groups.countTicker.text)
        assertEquals("£4.50", groups.priceTicker.text)
        // the bar's tap opens the order, the basket kept
        Launcher.tap(groups.card)
        ordering.screen<app.checkout2.PreOrderCheckoutFragment>()
        // The checkout screen opened with the same cart, still holding the one item.
        assertEquals(1, ordering.orderState().orderCart.items.size)
    }

    @Test
    fun theProductListShowsTheProductsOfTheGroup() {
        val menu = openGroup(openOrdering(), "Food")
        Launcher.settle { menu.adapter.itemCount > 0 }
        assertBar(menu.requireView(), menu.binding.toolbarBinding)
        // breakfast and sides: the mains are not on the pre-order menu
        assertEquals(listOf("Sourdough toast", "Eggs on toast", "Pancakes", "Fries"),
            menu.adapter.currentList.filterIsInstance<ProductSelection>().map { it.product.name })
    }

    @Test
    fun aSearchAndADietaryFilterNarrowTheProducts() {
        val ordering = openOrdering()
        val groups = groupsOf(ordering)
        // performClick does nothing until a listener is attached, so the test waits for one first.
        Launcher.settle { groups.binding.toolbar.menuButton.hasOnClickListeners() }
        groups.binding.toolbar.menuButton.performClick()
        val search = ordering.screen<RenvaLiaFragment>()
        search.binding.searchText.setText("toast")
        // "toast" narrows the list to the two products whose names contain it.
        Launcher.settle { search.adapter.itemCount == 2 }
        assertEquals(listOf("Sourdough toast", "Eggs on toast"),
            search.adapter.currentList.filterIsInstance<ProductSelection>().map { it.product.name })
        // the filters, and the Vegan option of their Dietary group
        Launcher.tap(search.binding.filterButton)
        // Waits until the Vegan option is shown and inside the window, so the tap lands on a
        // visible view.
        Launcher.settle { find(search.binding.appBarContent.contentGroup, "Vegan")?.let { it.isShown && Shown.inWindow(it) } == true }
        Launcher.tap(find(search.binding.appBarContent.contentGroup, "Vegan")!!)
        // Of the two toast products, only Sourdough toast passes the Vegan filter.
        Launcher.settle { search.adapter.itemCount == 1 }
        assertEquals(listOf("Sourdough toast"), search.adapter.currentList.filterIsInstance<ProductSelection>().map { it.product.name })
    }
}
