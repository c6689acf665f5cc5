/*
 * Routes each received value to one of several handlers, chosen by the integer kind fixed at
 * construction. The same target field is cast to a different type for each kind, so a target that
 * does not match its kind fails with a ClassCastException. Kind 2 carries the navigation path. It
 * finishes the activity on close, or it prunes the activity's fragment cache against the
 * presenter's back stack. It then reuses or builds a fragment, attaches shared-element and enter
 * transitions, replaces the container and records the fragment in the cache.
 */
package app.navigation2

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionInflater
import androidx.transition.TransitionSet
import app.menu.modifiers.EditReferenceData
import app.checkout2.PreOrderCheckoutFragment
import app.checkout4.SimpleBasketFragment
import app.navigation.ToggleTarget
import app.preorder.handlers.CheckoutDestination
import app.preorder.handlers.CloseDestination
import app.preorder.handlers.Destination as Event
import app.preorder.handlers.MenuCategoryGroupsDestination
import app.preorder.handlers.MenuDestination
import app.preorder.handlers.PreOrderPresenter
import app.preorder.handlers.ProductDetailsDestination
import app.preorder.handlers.SearchDestination
import app.preorder.handlers.SimpleCheckoutDestination
import features.preorder.menu.PreOrderMenuCategoriesFragment
import app.preorder2.PreOrderMainFragment
import app.renvalia.RenvaLiaFragment
import productdetails.ProductDetailsOc2Fragment
import app.ui.BaseFragment
import coil.request.SuccessResult
import coil.result
import app.views.ViewHandle
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import intents.createPreOrderIntent
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.checkout.result.StartOrderDestroySignal
import navevents.OrderToTableEvent
import types.OrderScenario

/**
 * Shared callback; [kind] selects what it does with the received value and [target]:
 * 0 handles navigation events of a [NavigationViewModel], 1 toggles a [ToggleTarget],
 * 2 shows a destination in a [PreOrderOC2Activity], anything else resumes a [Continuation].
 */
class NavHandler(@JvmField val kind: Int, @JvmField var target: Any?) : (Any?) -> Unit {

    /**
     * Kind 1 with no target makes each call a no-op until a ToggleTarget is assigned to the
     * mutable target.
     */
    constructor() : this(1, null)

    override fun invoke(value: Any?) {
        when (kind) {
            // Only OrderToTableEvent starts anything; every other StartOrderDestroySignal is ignored.
            0 -> invoke(value as StartOrderDestroySignal)
            1 -> invoke(value as Boolean, target as ToggleTarget?)
            2 -> navigate(value as Event)
            else -> {
                // The received value is ignored and the coroutine held in target is resumed with
                // Unit.
                @Suppress("UNCHECKED_CAST")
                (target as Continuation<Unit>).resume(Unit)
            }
        }
    }

    private fun invoke(enableMenu: Boolean, menu: ToggleTarget?) {
        if (menu != null) {
            menu.enabled = enableMenu
        }
    }

    /**
     * Kind 0 requires target to be a NavigationViewModel, and its navigator's context launches the
     * order-to-table pre-order intent carrying the event's order id and table name.
     */
    private fun invoke(navEvent: StartOrderDestroySignal) {
        if (navEvent is OrderToTableEvent) {
            val viewModel = target as NavigationViewModel
            val orderId = navEvent.order.id
            val tableName = navEvent.tableName
            val context = viewModel.navigationCallback.context
            context.startActivity(
                createPreOrderIntent(context, OrderScenario.ORDER_TO_TABLE, orderId, tableName, null)
            )
        }
    }

    private fun navigate(destination: Event) {
        val activity = target as PreOrderOC2Activity
        // Close returns before the cache is touched, so a close destination is never cached.
        if (destination == CloseDestination) {
            activity.finishAfterTransition()
            return
        }

        // Drop cached fragments whose destination is no longer on the back stack
        val backStack = (activity.viewModel as PreOrderPresenter).backStack.value.orEmpty()
        // Stale keys are gathered first and removed afterwards so the cache is not changed while
        // its key set is being iterated. For example, back stack [Menu, Search] with cache {Menu,
        // Checkout} drops Checkout and keeps Menu for reuse.
        val staleDestinations = ArrayList<Event>()
        for (cached in activity.fragmentCache.keys) {
            if (!backStack.contains(cached)) {
                staleDestinations.add(cached)
            }
        }
        for (stale in staleDestinations) {
            activity.fragmentCache.remove(stale)
        }

        val sharedElements = ArrayList<Pair<View, String>>()
        val fragment: BaseFragment<*, *, *>
        // A cached fragment is reused as is, so no shared elements are collected for it on this
        // call.
        if (activity.fragmentCache.containsKey(destination)) {
            fragment = activity.fragmentCache[destination]!!
        } else if (destination is MenuCategoryGroupsDestination) {
            val categoriesFragment = PreOrderMenuCategoriesFragment()
            categoriesFragment.arguments = bundleOf(
                "cat_group" to destination.group,
                "is_single_cat_group_in_menu" to destination.isSingleGroup
            )
            fragment = categoriesFragment
        } else if (destination is MenuDestination) {
            fragment = PreOrderMainFragment().apply { arguments = bundleOf("cat_group" to destination.categoryGroup, "is_single_cat_group_in_menu" to destination.isSingleCategoryGroupInMenu) }
        } else if (destination is SearchDestination) {
            fragment = RenvaLiaFragment()
            // The search view becomes a shared element only if it exists and has a transition
            // name. Otherwise the replace happens without one.
            val searchView = activity.findViewById<View>(2131296316)
            if (searchView != null && searchView.transitionName != null) {
                fragment.sharedElementEnterTransition = ChangeBounds()
                fragment.sharedElementReturnTransition = ChangeBounds()
                sharedElements.add(searchView to searchView.transitionName)
            }
        } else if (destination is CheckoutDestination) {
            fragment = PreOrderCheckoutFragment()
        } else if (destination is SimpleCheckoutDestination) {
            fragment = SimpleBasketFragment()
        } else if (destination is ProductDetailsDestination) {
            // Either view may be null when its handle is missing or released. The placeholder key
            // is null unless the image view's last Coil request succeeded.
            val productImage = takeView(destination.productImageView) as ImageView?
            val productTitle = takeView(destination.productTextView) as TextView?
            val placeholderMemoryCacheKey = (productImage?.result as? SuccessResult)?.memoryCacheKey
            val editItem = destination.editItem
            val detailsFragment = ProductDetailsOc2Fragment()
            detailsFragment.arguments = bundleOf(
                "product" to destination.product,
                "showPickerIfAvailable" to destination.showVariantsIfAvailable,
                "fromRec" to destination.fromRecommendation,
                "editRef" to if (editItem != null) EditReferenceData(editItem) else null,
                "placeholderMemoryCacheKey" to placeholderMemoryCacheKey
            )
            // Transitions are set when at least one view exists, but each view is added only with
            // a non-blank transition name. The fragment can therefore get shared-element
            // transitions with no shared element.
            if (productImage != null || productTitle != null) {
                detailsFragment.sharedElementEnterTransition =
                    TransitionInflater.from(activity).inflateTransition(2132082688)
                detailsFragment.sharedElementReturnTransition =
                    TransitionInflater.from(activity).inflateTransition(2132082688)
                if (productImage != null && !productImage.transitionName.isNullOrBlank()) {
                    sharedElements.add(productImage to productImage.transitionName)
                }
                if (productTitle != null && !productTitle.transitionName.isNullOrBlank()) {
                    sharedElements.add(productTitle to productTitle.transitionName)
                }
            }
            fragment = detailsFragment
        } else {
            // Any destination type without a branch above, and not already cached, is rejected
            // here.
            throw IllegalArgumentException("Unsupported nav class")
        }

        // The enter transition is built only when the top fragment's class differs from the new
        // one. Menu to product details animates, while product details to product details does
        // not.
        val currentFragment = activity.supportFragmentManager.fragments.lastOrNull()
        if (currentFragment == null || currentFragment.javaClass != fragment.javaClass) {
            val enterTransition = TransitionSet()
            val slide = Slide(Gravity.BOTTOM)
            slide.addTarget(2131296579)
            slide.addTarget(2131296479)
            slide.addTarget(2131296536)
            enterTransition.addTransition(slide)
            val fade = Fade()
            fade.addTarget(2131296900)
            enterTransition.addTransition(fade)
            // Slide and fade run at the same time rather than one after the other.
            enterTransition.setOrdering(TransitionSet.ORDERING_TOGETHER)
            fragment.enterTransition = enterTransition
        }

        val transaction = activity.supportFragmentManager.beginTransaction()
        // Reordering is allowed, as androidx fragment shared-element transitions expect, before
        // the shared elements are registered.
        transaction.setReorderingAllowed(true)
        for ((view, name) in sharedElements) {
            transaction.addSharedElement(view, name)
        }
        transaction.replace(2131296810, fragment, fragment.fragmentTag)
        transaction.commit()
        // Caching happens after commit, keyed by destination equality, so the fragment is reused
        // while that destination stays on the back stack.
        activity.fragmentCache[destination] = fragment
    }

    // The view of the holder, or null when there is no holder or its view has been released
    private fun takeView(holder: ViewHandle?): View? {
        if (holder == null) {
            return null
        }
        return holder.view
    }
}
