/*
 * Seeds the pancakes with an ADD suggestion for the juice, then adds the pancakes from the Food
 * menu and waits for the recommendation dialog in the menu's child fragments. Both tests share
 * that path: confirming must bring the cart to the two products, closing must leave only the
 * pancakes.
 */
package app.product

import app.dialogs.CustomDialogFragment
import app.start.BackendTest
import app.start.Launcher
import app.start.OrderingSession
import app.start.OrderingSession.find
import app.start.OrderingSession.openGroup
import app.start.OrderingSession.screen
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import product.recommendation.dialog.ProductRecommendationDialog
import productdetails.ProductDetailsOc2Fragment
import stubs.arr
import stubs.objects
import stubs.str

/** Pancakes recommend an orange juice, offered on the menu once the pancakes are in the basket. */
@RunWith(RobolectricTestRunner::class)
class RecommendationTest : BackendTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun seedBackend() = synchronized(backend.state) {
            OrderingSession.openAllDay(backend)
            backend.state.menu.arr("categories").objects().flatMap { it.arr("products").objects() }.first { it.str("id") == "p-pancakes" }
                .add("suggestions", JsonParser.parseString("""[{"type": "ADD", "productId": "p-juice", "title": "Add a juice?"}]"""))
        }
    }

    @Before
    fun noDialogOpen() = synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }

    /** Home → ordering at Soho → Food → Pancakes → add: the offer the menu shows then. */
    private fun addPancakes(): Pair<PreOrderOC2Activity, ProductRecommendationDialog> {
        val ordering = OrderingSession.open(backend)
        val menu = openGroup(ordering, "Food")
        // The menu rows fill in later, so the row is awaited before it is clicked.
        Launcher.settle { find(menu.requireView(), "Pancakes") != null }
        find(menu.requireView(), "Pancakes")!!.performClick()
        val details = ordering.screen<ProductDetailsOc2Fragment>()
        Launcher.settle { details.isResumed }
        // A fixed settle after resuming lets the details finish loading before the action button
        // is pressed.
        Launcher.settle(500)
        details.binding.actionButton.performClick()
        // The offer opens from the menu, not the details, so it is looked for among the menu's
        // child fragments.
        Launcher.settle(5000) { menu.childFragmentManager.fragments.any { it is ProductRecommendationDialog && it.isResumed } }
        assertEquals(listOf("p-pancakes"), ordering.orderState().orderCart.items.map { it.productId })
        val offers = menu.childFragmentManager.fragments.filterIsInstance<ProductRecommendationDialog>()
        // On failure the message includes the session's pending redirect value, which helps
        // explain a missing or doubled offer.
        assertEquals("offers (pending: ${ordering.orderState().redirectSubject.value})", 1, offers.size)
        return ordering to offers.single()
    }

    @Test
    fun acceptingTheOfferAddsTheRecommendedProduct() {
        val (ordering, offer) = addPancakes()
        offer.binding.confirmButton.performClick()
        // Compared as a set, so the order of the two lines does not matter.
        Launcher.settle { ordering.orderState().orderCart.items.size == 2 }
        assertEquals(setOf("p-pancakes", "p-juice"), ordering.orderState().orderCart.items.map { it.productId }.toSet())
    }

    @Test
    fun decliningTheOfferLeavesTheBasketAsItWas() {
        val (ordering, offer) = addPancakes()
        offer.binding.closeButton.performClick()
        // Declining has nothing to wait for, so it settles for a fixed time before checking that
        // the cart is unchanged.
        Launcher.settle(1000)
        assertEquals(listOf("p-pancakes"), ordering.orderState().orderCart.items.map { it.productId })
    }
}
