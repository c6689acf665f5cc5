/*
 * Applies values from the search screen's streams and callbacks to its views or its presenter, and
 * the type fixed at construction picks the branch. RenvaLiaFragment creates one instance per
 * source. Each branch casts result to what its source emits, so an instance wired to another
 * source fails with a ClassCastException. The query-text and swiped-product branches push data
 * back to the presenter. The other branches update the filter button, the filter overlay and app
 * bar, the basket card, the placeholder and the result list.
 */
package app.renvalia

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.elnono.tenants.tenantname.ui.customViews.MaxHeightFrameLayout
import com.robinhood.ticker.TickerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet
import androidx.transition.TransitionManager
import app.error.handling.CurrencyFormatter
import app.menu.PriceSummary
import app.session.Product
import app.util2.AppUtils

class MenuSearchDispatcher(
    val type: Int,
    val fragment: RenvaLiaFragment
) : (Any?) -> Unit {

    override operator fun invoke(result: Any?) {
        when (this.type) {
            0 -> {
                val (filtersApplied, currentSelections, showCount) = result as Triple<Boolean, Int, Boolean>
                val button = this.fragment.binding.filterButton
                // When the third flag is true, the button becomes a close control: a tap (type 4)
                // emits false on filtersVisible and the badge is cleared. Otherwise the button
                // shows only when the first flag is true, a tap (type 3) opens the filters, and
                // the second value becomes the badge count.
                if (showCount) {
                    if (showCount) {
                        AppUtils.setVisible(button, true)
                        button.setImageResource(2131165412)
                        button.setOnClickListener(MenuSearchClickListener(4, this.fragment))
                        button.setContentDescription("Apply Filters")
                        button.setBadgeCount(0)
                    }
                } else {
                    AppUtils.setVisible(button, filtersApplied)
                    button.setImageResource(2131165415)
                    button.setOnClickListener(MenuSearchClickListener(3, this.fragment))
                    button.setContentDescription("Show Filters")
                    button.setBadgeCount(currentSelections)
                }
            }
            1 -> {
                val isVisible = result as Boolean
                // Back presses reach backHandler only while the filters are shown. At other times
                // it stays disabled and back follows the normal path.
                this.fragment.backHandler.isEnabled = isVisible
                val binding = this.fragment.binding
                val transition = TransitionSet()
                transition.addTransition(ChangeBounds())
                transition.addTransition(Fade())
                val filterList = binding.appBarContent.containerView as RecyclerView
                transition.excludeTarget(filterList, true)
                // This must run before the visibility changes below. It records the current layout
                // and then animates to the layout those changes produce, with the filter list left
                // out of the animation.
                TransitionManager.beginDelayedTransition(binding.contentContainer, transition)
                AppUtils.setVisible(binding.overlay, isVisible)
                AppUtils.setVisible(binding.appBarContent.contentView as MaxHeightFrameLayout, isVisible)
                val filtersContainer = binding.basketSummary.root as MaterialCardView
                if (isVisible) {
                    // Moves the basket card down by the root height minus its top. For example, a
                    // root 2000 px tall and a top of 1700 give 300 px, which puts the card's top
                    // at the root's bottom edge when its parent spans the root.
                    filtersContainer.animate().translationY(binding.root.height.toFloat() - filtersContainer.top).start()
                } else {
                    filtersContainer.animate().translationY(0f).start()
                }
            }
            2 -> {
                val summary = result as PriceSummary
                val binding = this.fragment.binding
                val filtersContainer = binding.basketSummary.root as MaterialCardView
                val quantity = summary.count
                val total = summary.total
                // The card shows only for a positive count plus total. For example, 0 items and
                // 0.0 hides it, and 2 items shows it.
                AppUtils.setVisible(filtersContainer, quantity + total > 0.0)
                (binding.basketSummary.quantityTicker as TickerView).setText(quantity.toString())
                (binding.basketSummary.totalTicker as TickerView).setText(CurrencyFormatter.format(fragment.configDataManager, total))
            }
            3 -> {
                // Null text becomes an empty query, so searchQuery always receives a string.
                val query = (result as CharSequence?)?.toString().orEmpty()
                (this.fragment.presenter as SearchViewModel).searchQuery.onNext(query)
            }
            4 -> {
                val state = result as SearchUiState
                val filtersApplied = state.filtersApplied
                val binding = this.fragment.binding
                val placeholderText = binding.placeholderText
                val placeholderContainer = binding.placeholderContainer
                val progressBar = binding.progressBar
                // The branches are checked in order. While loading, both views are hidden. With
                // filters applied, searching and results present, only the progress bar shows.
                // With filters applied and results present, the placeholder shows one of two
                // strings picked by showNoResults. Every other combination hides both views and
                // clears the text.
                if (state.loading) {
                    AppUtils.setVisible(progressBar, false)
                    AppUtils.setVisible(placeholderContainer, false)
                    placeholderText.setText(null)
                } else if (filtersApplied && state.searching && state.hasResults) {
                    AppUtils.setVisible(progressBar, true)
                    AppUtils.setVisible(placeholderContainer, false)
                    placeholderText.setText(null)
                } else if (filtersApplied && state.hasResults) {
                    AppUtils.setVisible(progressBar, false)
                    AppUtils.setVisible(placeholderContainer, true)
                    if (state.showNoResults) {
                        placeholderText.setText(fragment.resourceManager.getString(2131887245))
                    } else {
                        placeholderText.setText(fragment.resourceManager.getString(2131887244))
                    }
                } else {
                    AppUtils.setVisible(progressBar, false)
                    AppUtils.setVisible(placeholderContainer, false)
                    placeholderText.setText(null)
                }
            }
            5 -> {
                // The product comes from the fragment's swipe callback.
                this.fragment.presenter.onItemSwiped(result as Product)
            }
            else -> {
                // The fragment's items subscription uses type 6 and lands here, so the emitted
                // list is handed to the adapter.
                val list = result as List<*>
                this.fragment.adapter.setItems(list)
            }
        }
    }
}

/** Shows [items], the rows of the search results, in the list. */
@Suppress("UNCHECKED_CAST")
private fun app.filters.MenuAdapter.setItems(items: List<*>) {
    // The cast is unchecked, so element types are not verified at this point.
    submitList(items as List<app.filters.MenuListItem>)
}
