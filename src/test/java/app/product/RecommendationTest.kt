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
import com.google.gson.JsonParser
import features.preorder.menu.PreOrderMenuCategoriesFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import product.recommendation.dialog.ProductRecommendationDialog
import productdetails.ProductDetailsOc2Fragment
import stubs.arr
import stubs.obj
import stubs.objects
import stubs.str

/** M7: pancakes recommend an orange juice, offered on the menu once the pancakes are in the basket. */
@RunWith(RobolectricTestRunner::class)
class RecommendationTest : BackendTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun seedBackend() = synchronized(backend.state) {
            // open all day, so ordering is available whenever the test runs
            val hours = backend.state.location("loc-soho")!!.obj("openingHours")!!
            hours.keySet().toList().forEach { hours.addProperty(it, "00:00-23:59") }
            backend.state.menu.arr("categories").objects().flatMap { it.arr("products").objects() }.first { it.str("id") == "p-pancakes" }
                .add("suggestions", JsonParser.parseString("""[{"type": "ADD", "productId": "p-juice", "title": "Add a juice?"}]"""))
        }
    }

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

    /** Home → ordering at Soho → Food → Pancakes → add: the offer the menu shows then. */
    private fun addPancakes(): Pair<PreOrderOC2Activity, ProductRecommendationDialog> {
        val main = SignedInStart.home(backend)
        main.navigationCallback.openPreOrder("loc-soho", null)
        val ordering = Launcher.next() as PreOrderOC2Activity
        val groups = ordering.screen<PreOrderMenuCategoriesFragment>()
        Launcher.settle { groups.adapter.value.itemCount == 2 }
        val food = (0 until 2).single { groups.adapter.value.getItem(it).title == "Food" }
        (groups.binding.recyclerView.findViewHolderForAdapterPosition(food) as MenuCategoryViewHolder).cardView.performClick()
        val menu = ordering.screen<PreOrderMainFragment>()
        Launcher.settle { find(menu.requireView(), "Pancakes") != null }
        find(menu.requireView(), "Pancakes")!!.performClick()
        val details = ordering.screen<ProductDetailsOc2Fragment>()
        Launcher.settle { details.isResumed }
        Launcher.settle(500)
        details.binding.actionButton.performClick()
        Launcher.settle(5000) { menu.childFragmentManager.fragments.any { it is ProductRecommendationDialog && it.isResumed } }
        assertEquals(listOf("p-pancakes"), ordering.orderState().orderCart.items.map { it.productId })
        val offers = menu.childFragmentManager.fragments.filterIsInstance<ProductRecommendationDialog>()
        assertEquals("offers (pending: ${ordering.orderState().redirectSubject.value})", 1, offers.size)
        return ordering to offers.single()
    }

    @Test
    fun acceptingTheOfferAddsTheRecommendedProduct() {
        val (ordering, offer) = addPancakes()
        offer.binding.confirmButton.performClick()
        Launcher.settle { ordering.orderState().orderCart.items.size == 2 }
        assertEquals(setOf("p-pancakes", "p-juice"), ordering.orderState().orderCart.items.map { it.productId }.toSet())
    }

    @Test
    fun decliningTheOfferLeavesTheBasketAsItWas() {
        val (ordering, offer) = addPancakes()
        offer.binding.closeButton.performClick()
        Launcher.settle(1000)
        assertEquals(listOf("p-pancakes"), ordering.orderState().orderCart.items.map { it.productId })
    }
}
