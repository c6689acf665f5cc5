/*
 * Applies values from the fragment's state streams to its views, with one integer type per stream.
 * The tab binding, type 1, drives the layout: it switches the toolbar content, overlay, max-height
 * layout and app bar content for MAIN, CATEGORIES and FILTERS, and slides the filter summary card
 * away on every tab but MAIN. The toolbar binding, type 2, rewires the badge and menu buttons per
 * tab and hands clicks to PreOrderClickListener kinds 1 to 3. The other types forward values to
 * the picker, progress bar, placeholder, adapter or presenter.
 */
package app.preorder2

import android.view.View
import app.filters.MenuAdapter
import app.filters.MenuListItem
import app.filters.AbstractMenuCategory
import app.session.Product
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet
import androidx.transition.TransitionManager
import app.util2.setVisible
import com.elnono.tenants.tenantname.R
import kotlin.Function1

// Binds one of the fragment's state streams to its views; `type` selects which one.
internal class PreOrderBinder(private val fragment: PreOrderMainFragment, private val type: Int) :
    Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> with(fragment.binding) {
                @Suppress("UNCHECKED_CAST")
                categoriesPicker.setUpWithCategories(value as List<AbstractMenuCategory>)
            }

            1 -> {
                // Only the second element of the pair, the new tab, is used.
                val tab = (value as Pair<*, *>).second as CategoryTab
                // The fragment's back callback is enabled on every tab except MAIN.
                fragment.backCallback.isEnabled = tab != CategoryTab.MAIN
                with(fragment.binding) {
                    // The transition runs only while the fragment is resumed; otherwise the
                    // visibility changes below apply at once with no animation.
                    if (fragment.isResumed) {
                        val transition = TransitionSet().apply {
                            addTransition(ChangeBounds())
                            addTransition(Fade())
                            addTarget(appBarContent.containerView)
                            removeTarget(appBarContent.containerView)
                            removeTarget(recyclerView)
                            addTarget(recyclerView)
                            removeTarget(maxHeightLayout)
                            addTarget(maxHeightLayout)
                        }
                        TransitionManager.beginDelayedTransition(root, transition)
                    }

                    val picker = categoriesPicker
                    val selectionView: View = overlayView
                    val contentView = toolbarBinding.contentLayout
                    val scrollView = appBarContent.contentView
                    val placeholder = emptyState
                    // emptyState comes from an optional view that the inflater allows to be null,
                    // so two layouts are handled here. Without it, MAIN differs from CATEGORIES by
                    // hiding the overlay and showing only the selected category in the picker.
                    if (placeholder == null) {
                        when (tab) {
                            CategoryTab.MAIN -> {
                                contentView.setVisible(true)
                                selectionView.setVisible(false)
                                maxHeightLayout.setVisible(true)
                                picker.setShowOnlySelectedCategory(true)
                                scrollView.setVisible(false)
                            }

                            CategoryTab.CATEGORIES -> {
                                contentView.setVisible(true)
                                selectionView.setVisible(true)
                                maxHeightLayout.setVisible(true)
                                picker.setShowOnlySelectedCategory(false)
                                scrollView.setVisible(false)
                            }

                            // FILTERS leaves the picker's mode unchanged, hides the toolbar
                            // content and max-height layout, and shows the app bar content
                            // instead.
                            CategoryTab.FILTERS -> {
                                contentView.setVisible(false)
                                selectionView.setVisible(true)
                                maxHeightLayout.setVisible(false)
                                scrollView.setVisible(true)
                            }
                        }
                    } else {
                        // With emptyState present, the picker always shows every category, and
                        // MAIN and CATEGORIES look the same.
                        maxHeightLayout.setVisible(true)
                        picker.setShowOnlySelectedCategory(false)

                        when (tab) {
                            CategoryTab.MAIN,
                            CategoryTab.CATEGORIES,
                                -> {
                                contentView.setVisible(true)
                                selectionView.setVisible(false)
                                scrollView.setVisible(false)
                            }

                            CategoryTab.FILTERS -> {
                                contentView.setVisible(false)
                                selectionView.setVisible(true)
                                scrollView.setVisible(true)
                            }
                        }
                    }

                    val filterCard = filterSummary.root

                    // Moving the card by root height minus its top puts its top edge at the bottom
                    // of the root: a root height of 2000 and a top of 1800 give translationY 200.
                    // MAIN animates it back to 0.
                    if (tab != CategoryTab.MAIN) {
                        filterCard.animate()
                            .translationY(root.height.toFloat() - filterCard.top)
                            .start()
                    } else {
                        filterCard.animate()
                            .translationY(0f)
                            .start()
                    }
                }
            }

            // Type 2 receives whether to show the filter button, the current tab and the count of
            // active filters.
            2 -> with(fragment.binding.toolbarBinding) {
                // The cast is unchecked: kind 2 is only given this Triple.
                val (showFilterCount, tab, filterCount) = value as Triple<Boolean, CategoryTab, Int>
                // MAIN shows the filter button only when showFilterCount is true, with the count
                // as its badge. FILTERS turns it into an always visible apply button with badge 0.
                // Any other tab, here CATEGORIES, clears the button's image and listener and hides
                // it; the menu button is also hidden on every tab but MAIN.
                when (tab) {
                    CategoryTab.MAIN -> {
                        badgeButton.setVisible(showFilterCount)
                        badgeButton.setImageResource(R.drawable.ic_filter2)
                        badgeButton.setOnClickListener(PreOrderClickListener(fragment, 1))
                        badgeButton.contentDescription = "Filter"
                        badgeButton.setBadgeCount(filterCount)

                        menuButton.setVisible(true)
                        menuButton.setOnClickListener(PreOrderClickListener(fragment, 2))
                    }

                    CategoryTab.FILTERS -> {
                        badgeButton.setVisible(true)

                        badgeButton.setImageResource(R.drawable.ic_check_simple)
                        badgeButton.setOnClickListener(PreOrderClickListener(fragment, 3))
                        badgeButton.contentDescription = "Apply Filters"
                        badgeButton.setBadgeCount(0)

                        menuButton.setVisible(false)

                    }

                    else -> {
                        badgeButton.setVisible(false)
                        badgeButton.setImageBitmap(null)
                        badgeButton.setOnClickListener(null)

                        menuButton.setVisible(false)
                    }
                }
            }

            3 -> with(fragment.binding) {
                progressBar.setVisible(value as Boolean)
            }

            4 -> with(fragment.binding) {
                // The cast is unchecked: kind 4 is only given this Triple.
                val (loadedWithoutError, hasCategories, hasProducts) = value as Triple<Boolean, Boolean, Boolean>
                // The placeholder shows only when loading ended without error and there are no
                // products. Its text depends on hasCategories: (true, false, false) shows the
                // no-categories message, and (true, true, false) shows the no-products one.
                placeholderTv.setVisible(!hasProducts && loadedWithoutError)
                placeholderTv.text = when {
                    hasCategories -> fragment.resourceManager.getString(R.string.product_selection_no_products_to_show)
                    !hasCategories -> fragment.resourceManager.getString(R.string.product_selection_no_categories_to_show)
                    else -> null
                }
            }

            5 -> (fragment.presenter as PreOrderBasketPresenter).onProductSelected(value as Product)
            // Type 6 submits the new items to the adapter with a MenuListCallback of kind 1; the
            // adapter must be a MenuAdapter or the cast throws.
            6 -> {
                @Suppress("UNCHECKED_CAST")
                (fragment.adapter as MenuAdapter).submitList(value as List<MenuListItem>,
                    MenuListCallback(fragment, 1))
            }

            // Type 7 only marks the category as selected in the picker; it does not change the
            // tab.
            7 -> with(fragment.binding) { categoriesPicker.setSelectedCategory(value as AbstractMenuCategory) }
            else -> {
                // The last branch expects a Boolean: true switches the state to MAIN, and false
                // leaves the tab as it is.
                if (value as Boolean) {
                    fragment.stateSubject.onNext(CategoryTab.MAIN)
                }
            }
        }
    }
}

/** Shows only the selected category's card, or every card. */
private fun com.elnono.tenants.tenantname.ui.customViews.menu_cat_picker.CategoriesPickerContainer.setShowOnlySelectedCategory(showOnlySelected: Boolean) {
    showOnlySelectedCategory = showOnlySelected
}

/** Marks [category] as the picked one. */
private fun com.elnono.tenants.tenantname.ui.customViews.menu_cat_picker.CategoriesPickerContainer.setSelectedCategory(category: AbstractMenuCategory?) {
    selectedCategory = category
}
