package app.product

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialogs.CustomDialogFragment
import app.menu.list.MenuCategoryViewHolder
import app.preorder2.PreOrderMainFragment
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import features.preorder.menu.PreOrderMenuCategoriesFragment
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

    private inline fun <reified F> PreOrderOC2Activity.screen(): F {
        Launcher.settle { supportFragmentManager.fragments.any { it is F } }
        return supportFragmentManager.fragments.filterIsInstance<F>().single()
    }

    /** The clickable row of the view showing [text] under [root]. */
    private fun find(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) {
            var view: View? = root
            while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
            return view
        }
        return (root as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), text) } }
    }

    @Test
    fun aProductWithoutChoicesGoesStraightIntoTheBasket() {
        val main = SignedInStart.home(backend)
        main.navigationCallback.openPreOrder("loc-soho", null)
        val ordering = Launcher.next() as PreOrderOC2Activity
        val groups = ordering.screen<PreOrderMenuCategoriesFragment>()
        Launcher.settle { groups.adapter.value.itemCount == 2 }
        val food = (0 until 2).single { groups.adapter.value.getItem(it).title == "Food" }
        (groups.binding.recyclerView.findViewHolderForAdapterPosition(food) as MenuCategoryViewHolder).cardView.performClick()
        val menu = ordering.screen<PreOrderMainFragment>()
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
