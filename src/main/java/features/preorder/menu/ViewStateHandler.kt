/*
 * Renders one part of the categories screen's state for each stream the fragment subscribes to,
 * with mode picking the part. The incoming value is cast to the shape that stream carries: a
 * Boolean triple, a Boolean, a list, a category group, or a Boolean, Boolean, Number triple. It
 * works only on the fragment's binding, its lazy adapter, its back callback and the parent
 * presenter, and is meant to run on the main thread, where the fragment delivers every value. The
 * toolbar buttons it sets up take ClickHandler instances, which write the fragment's resumedState
 * flag, and that flag flows back into modes 1, 4 and 5.
 */
package features.preorder.menu

import app.preorder.handlers.MenuDestination as AwardDestination
import app.preorder.handlers.PreOrderPresenter
import app.util2.setVisible
import app.menu.MenuCategoryGroup as AwardNavTarget
import app.menu.MenuCategoryGroup
import com.elnono.tenants.tenantname.R
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.transition.Fade

// Stream callbacks of the categories screen; mode selects which part of the view state is rendered.
class ViewStateHandler(private val fragment: PreOrderMenuCategoriesFragment, private val mode: Int): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(mode) {
            0 ->{
                val (checkoutAllowed, canPlaceOrder, filtersOpen) = value as Triple<Boolean, Boolean, Boolean>
                // Shown only while the filter panel is closed and checkout is allowed; the text
                // below is set in either case.
                fragment.binding.placeholderTv.setVisible(!filtersOpen && checkoutAllowed)
                fragment.binding.placeholderTv.text = if (canPlaceOrder) fragment.resourceManager.getString(R.string.preorder_items_placeholder) else if (!canPlaceOrder) fragment.resourceManager.getString(R.string.preorder_no_menu_items_placeholder) else null
            }
            1 -> {
                val filtersOpen = value as Boolean
                val progressBinding = fragment.binding
                val appBarBinding = progressBinding.appBarContent
                val root = progressBinding.root

                // Animates only while the fragment is resumed, so the value replayed when the view
                // first subscribes is applied without a transition.
                if (fragment.isResumed) {
                    val transition = TransitionSet()
                    transition.addTransition(Fade())
                    transition.addTransition(ChangeBounds())
                    transition.addTarget(progressBinding.recyclerView)
                    transition.addTarget(progressBinding.recyclerView)
                    transition.addTarget(appBarBinding.containerView)
                    transition.addTarget(appBarBinding.containerView)
                    TransitionManager.beginDelayedTransition(root, transition)
                }
                progressBinding.toolbar.toolbarContent.setVisible(!filtersOpen)
                progressBinding.scrim.setVisible(filtersOpen)
                appBarBinding.contentView.setVisible(filtersOpen)

                progressBinding.filterSummary.card.apply {
                    if (filtersOpen)
                        // Shifting by root.height minus top moves the card's top edge to the
                        // root's bottom edge; with a root of 2000 px and a top of 1700 px the card
                        // moves 300 px down and out of sight, and false slides it back.
                        animate().translationY(root.height.toFloat() - top).start()
                    else
                        animate().translationY(0f).start()
                }
            }
            2 ->{
                val items = value as List<Any>
                // The list is cast without checking each element, so anything other than
                // MenuCategoryGroup items fails later, inside the adapter.
                fragment.adapter.value.submitList(items as List<MenuCategoryGroup>)
            }
            3 -> {
                // The parent presenter must be a PreOrderPresenter, or the cast throws.
                val target = value as AwardNavTarget
                (fragment.presenter.parentPresenter3 as PreOrderPresenter).pushScreen(
                   AwardDestination(target, false)
                )

            }

            4 -> {
                val (canPlaceOrder, canAddItems, cartCount) = value as Triple<Boolean, Boolean, Number>
                val toolbar = fragment.binding.toolbar
                val backButton = toolbar.menuButton
                val rightButton = toolbar.badgeButton

                when {
                    // The right button becomes a filter button, shown only when canPlaceOrder is
                    // true, whose tap (ClickHandler 2) sets resumedState true; the left button
                    // opens search.
                    !canAddItems -> {
                        rightButton.setVisible(canPlaceOrder)
                        rightButton.setImageResource(R.drawable.ic_filter)
                        rightButton.setOnClickListener(ClickHandler(fragment, 2))
                        rightButton.contentDescription = "Filter"
                        // toInt drops any fraction of the count, so a count of 3.7 shows a badge
                        // of 3.
                        rightButton.setBadgeCount(cartCount.toInt())
                        backButton.setVisible(true)
                        backButton.setOnClickListener(ClickHandler(fragment, 3))
                    }
                    // The right button becomes an expand button whose tap (ClickHandler 4, the
                    // default mode) sets resumedState false; its badge is cleared and the left
                    // button is hidden.
                    canAddItems -> {
                        rightButton.setVisible(true)
                        rightButton.setImageResource(R.drawable.ic_expand)
                        rightButton.setOnClickListener(ClickHandler(fragment, 4))
                        rightButton.contentDescription = "Apply Filters"
                        rightButton.setBadgeCount(0)
                        backButton.setVisible(false)
                    }
                    else -> {
                        rightButton.setVisible(false)
                        rightButton.setImageBitmap(null)
                        rightButton.setOnClickListener(null)
                        backButton.setVisible(false)
                    }

                }
            }
            5 ->{
                val enabled = value as Boolean
                // Follows resumedState, so the back callback works only while that flag is true.
                fragment.backPressCallback.isEnabled = enabled
            }
            else -> {
                val show = value as Boolean
                // Reached for mode 6 and any other unlisted mode, with the fragment's
                // filtersOpenSubject value as the flag.
                fragment.binding.progressBar.setVisible(show)
            }
        }
    }
}
