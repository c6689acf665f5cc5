/*
 * Seeds the shared backend with two collected pre-orders of the demo user at loc-soho, one holding
 * a product the location no longer sells, and opens an ordering session on its menu list. The test
 * waits for the recent-order rows, expects only the order without the unsold product, opens its
 * reorder sheet, deselects one item and confirms, then checks the basket holds only the other
 * item. Backend data is read and written under synchronized(backend.state), and the dialogs
 * recorded in CustomDialogFragment.openDialogs are cleared before and after each test.
 */
package app.ordering

import app.dialogs.CustomDialogFragment
import app.filters.MenuRecentOrdersViewHolder
import app.gallanix.GallaNixFragment
import app.preorder2.PreOrderMainFragment
import app.start.BackendTest
import app.start.Launcher
import app.start.OrderingSession
import com.google.gson.JsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.OrderRec
import stubs.OrderUserRec
import stubs.jsonOf
import stubs.menuFor
import stubs.priceItem
import java.util.Date

/** Items picked from the demo user's past order go into the basket again. */
@RunWith(RobolectricTestRunner::class)
class ReorderTest : BackendTest() {
    companion object {
        /** A collected pre-order of the demo user at Soho, [daysAgo] days ago, of [items] (product id to quantity). */
        private fun pastOrder(id: String, daysAgo: Int, vararg items: Pair<String, Int>) = synchronized(backend.state) {
            // Runs under the state's lock, so the menu lookup and the write into orders see one
            // consistent state.
            val state = backend.state
            val menu = state.menuFor(state.location("loc-soho")!!, "PREORDER")
            // Storing under [id] replaces any order already kept with that id.
            state.orders[id] = OrderRec(id, "loc-soho", "PREORDER").apply {
                isOpen = false
                primaryUserId = "user-demo"
                users += OrderUserRec(state.nextId("orderuser"), "user-demo", true)
                // For example daysAgo 7 sets the creation time 7 × 86,400,000 = 604,800,000 ms
                // before now.
                createdAt = Date(System.currentTimeMillis() - daysAgo * 86_400_000L)
                // Each pair goes through priceItem against Soho's PREORDER menu, so the stored
                // item is built from the menu rather than kept as raw JSON.
                items.forEach { (product, n) -> this.items += state.priceItem(menu, jsonOf("productId" to product, "quantity" to n)) }
            }
        }

        @BeforeClass @JvmStatic
        fun seedBackend() {
            // The newer order, whose products Soho still sells, is the one the test expects to be
            // offered.
            pastOrder("7001", 1, "p-latte" to 2, "p-toast" to 1)
            // an older order with a juice, which Soho has stopped selling since
            pastOrder("6001", 7, "p-flat-white" to 1, "p-juice" to 1)
            synchronized(backend.state) {
                val soho = backend.state.location("loc-soho")!!
                // Marking p-juice unavailable after order 6001 was seeded with it is what keeps
                // that order out of the recent-order rows.
                soho.add("unavailableProducts", JsonArray().apply { add("p-juice") })
                OrderingSession.openAllDay(backend)
                // without category groups shown the session opens on the menu list, recent orders first
                backend.state.settings.getAsJsonObject("app").addProperty("showCategoryGroups", false)
            }
        }
    }

    @Before @After
    fun noDialogOpen() {
        // Cleared under the list's own lock, both before and after each test, so a dialog recorded
        // by one test is not seen by the next.
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
    }

    @Test
    fun itemsPickedFromARecentOrderGoIntoTheBasket() {
        val ordering = OrderingSession.open(backend)
        // Re-queried on every call, since the menu fragment found earlier may have been replaced.
        fun menu() = ordering.supportFragmentManager.fragments.filterIsInstance<PreOrderMainFragment>().firstOrNull()
        // Only rows whose view holders are bound count: findViewHolderForAdapterPosition gives
        // null for positions not laid out, and mapNotNull drops them along with holders of other
        // types.
        fun recentOrderRows() = menu()?.binding()?.rvMenu?.let { list ->
            (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it) as? MenuRecentOrdersViewHolder }
        }.orEmpty()
        // Waits up to 10,000 ms for at least one recent-order row to be bound.
        Launcher.settle(10_000) { recentOrderRows().isNotEmpty() }
        // the order with a product no longer sold is not offered again
        assertEquals(1, recentOrderRows().size)

        // The row's summary text and its reorder button label are checked before the click.
        assertEquals("and 2 more", recentOrderRows().single().countText.text.toString())
        assertEquals("Order again", recentOrderRows().single().reorderButton.text.toString())
        recentOrderRows().single().reorderButton.performClick()
        // The reorder sheet is looked up by its tag in the menu's child fragments; its view
        // existing is the sign it has been created.
        Launcher.settle(90_000) { menu()!!.childFragmentManager.findFragmentByTag("GallaNixFragment")?.view != null }
        val sheet = menu()!!.childFragmentManager.findFragmentByTag("GallaNixFragment") as GallaNixFragment
        // Waits for the second row, since the next steps click position 1.
        Launcher.settle { sheet.binding.recyclerView.findViewHolderForAdapterPosition(1) != null }
        // The sheet lists the past order's items in their order with their quantities: two lattes,
        // then one toast.
        assertEquals(listOf("p-latte" to 2, "p-toast" to 1), sheet.cartAdapter.currentList.map { it.first.product.id to it.first.quantity })

        // the toast is left out, the lattes added
        sheet.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The primary button confirms the sheet with only the items still selected.
        sheet.binding.primaryButton.performClick()
        val basket = ordering.orderState().basketManager
        Launcher.settle { basket.currentItems().isNotEmpty() }
        // single() checks the menu fragment is still the only one after the sheet is confirmed.
        assertNotNull(ordering.supportFragmentManager.fragments.filterIsInstance<PreOrderMainFragment>().single())
        assertEquals(listOf("p-latte" to 2), basket.currentItems().map { it.productId to it.quantity })
    }
}
