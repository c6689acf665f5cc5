package app.product

import app.dialogs.CustomDialogFragment
import app.start.BackendTest
import app.start.Launcher
import app.start.OrderingSession
import app.start.OrderingSession.find
import app.start.OrderingSession.openGroup
import app.start.OrderingSession.screen
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.simpleproduct.SimpleProductOc2Dialog

/** M6 quick add: a menu row of a product without choices opens the quick-add sheet, which adds it. */
@RunWith(RobolectricTestRunner::class)
class QuickAddTest : BackendTest() {

    @Before
    fun noDialogOpen() = synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }

    @Test
    fun aProductWithoutChoicesGoesStraightIntoTheBasket() {
        val ordering = OrderingSession.open(backend)
        val menu = openGroup(ordering, "Food")
        Launcher.settle { find(menu.requireView(), "Sourdough toast") != null }
        find(menu.requireView(), "Sourdough toast")!!.performClick()
        val sheet = ordering.screen<SimpleProductOc2Dialog>()
        Launcher.settle { sheet.isResumed }
        sheet.binding.primaryButton.performClick()
        Launcher.settle { ordering.orderState().orderCart.items.isNotEmpty() }
        val item = ordering.orderState().orderCart.items.single()
        assertEquals("p-toast", item.productId)
        assertEquals(1, item.quantity)
    }
}
