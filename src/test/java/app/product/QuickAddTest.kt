/*
 * Opens the Soho ordering session, goes to the Food group and quick-adds the toast from its menu
 * row, then waits for the cart. The single line must be the toast with a quantity of 1.
 */
package app.product

import app.dialogs.CustomDialogFragment
import app.start.BackendTest
import app.start.Launcher
import app.start.OrderingSession
import app.start.OrderingSession.openGroup
import app.start.OrderingSession.quickAdd
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** M6 quick add: a menu row of a product without choices opens the quick-add sheet, which adds it. */
@RunWith(RobolectricTestRunner::class)
class QuickAddTest : BackendTest() {

    /**
     * Clears dialogs left registered by a previous test.
     */
    @Before
    fun noDialogOpen() = synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }

    @Test
    fun aProductWithoutChoicesGoesStraightIntoTheBasket() {
        val ordering = OrderingSession.open(backend)
        val menu = openGroup(ordering, "Food")
        quickAdd(ordering, menu, "Sourdough toast")
        // The add lands in the cart later, so the test waits before reading it.
        Launcher.settle { ordering.orderState().orderCart.items.isNotEmpty() }
        val item = ordering.orderState().orderCart.items.single()
        assertEquals("p-toast", item.productId)
        assertEquals(1, item.quantity)
    }
}
