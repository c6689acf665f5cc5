/*
 * Serves as a one-argument callback with two behaviours, chosen by which constructor built it: one
 * writes a price summary into the filter summary card, and the other handles a category tap from
 * the picker. The category path reads the fragment's current tab from its state subject and pushes
 * the next tab back into it, so the picker opens or closes through that subject rather than by
 * setting views here. It then scrolls the menu list to the picked category, either at once or
 * through a layout listener when the list is not yet laid out.
 */
package app.preorder2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.categories.OneShotLayoutListener
import app.error.handling.CurrencyFormatter
import app.filters.AbstractMenuCategory
import app.menu.PriceSummary
import app.util2.setVisible
import app.ui.PreOrderBinding as FragmentPreorderMenuOc2Binding
import kotlin.jvm.functions.Function1

// Type 0 shows the basket price summary, type 1 reacts to a category being picked.
internal class CategoryPickerHandler private constructor(
    private val type: Int,
    private val binding: FragmentPreorderMenuOc2Binding,
    private val target: PreOrderMainFragment,
) : Function1<Any?, Unit> {

    /**
     * Argument order alone picks the behaviour: (binding, target) builds the summary handler with
     * type 0, and the reversed order in the next constructor builds the category handler with type
     * 1.
     */
    constructor(binding: FragmentPreorderMenuOc2Binding, target: PreOrderMainFragment) :
        this(0, binding, target)

    constructor(target: PreOrderMainFragment, binding: FragmentPreorderMenuOc2Binding) :
        this(1, binding, target)

    override fun invoke(value: Any?) {
        when (type) {
            // The value must be a PriceSummary here; any other value throws on the cast.
            0 -> (value as PriceSummary).let { summary ->
                val count = summary.count
                val price = summary.price
                // The card shows whenever count plus price is above zero: 0 items at 0.0 hides it,
                // while 2 items at 5.5 gives 7.5 and shows it.
                binding.filterSummary.root.setVisible(count + price > 0.0)

                binding.filterSummary.countTicker.text = count.toString()

                // The price is formatted through the fragment's config data manager, not from the
                // summary alone.
                val priceText =
                    CurrencyFormatter.instance.formatCurrency(target.configDataManager, price)
                binding.filterSummary.priceTicker.text = priceText
            }

            else -> {
                // A null category is allowed and does nothing in the else branch. The test below
                // opens the full category list only if all of these hold: the state is MAIN, the
                // picker shows just the selected category, the list is idle, and the presenter
                // holds more than one category, with an empty list as the default. For example, a
                // tap while idle with 3 categories loaded opens the picker.
                val category = value as AbstractMenuCategory?
                if (target.stateSubject.value == CategoryTab.MAIN && target.binding.categoriesPicker.showOnlySelectedCategory && binding.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE && ((target.presenter as PreOrderBasketPresenter).loadingState.valueOrDefault(
                        emptyList<AbstractMenuCategory>()
                    ) as List<*>).size > 1
                ) {
                    AnalyticsTracker.logEvent("PreOrder_Category_Picker_Open")
                    target.stateSubject.onNext(CategoryTab.CATEGORIES)
                } else {
                    if (category != null) {
                        AnalyticsTracker.logEvent("PreOrder_Category_Picked_From_List")
                        // A picked category first switches the state back to MAIN and is then set
                        // as the picker's selection.
                        target.stateSubject.onNext(CategoryTab.MAIN)
                        target.binding.categoriesPicker.selectedCategory = category

                        with(target.binding.recyclerView) {
                            // An immediate scroll needs a finished layout with nothing pending;
                            // otherwise a OneShotLayoutListener built with the fragment and the
                            // category is attached to react to the next layout change.
                            if (isLaidOut && !isLayoutRequested) {
                                val manager = layoutManager as? LinearLayoutManager
                                if (manager != null) {
                                    // Offset 0 aligns the category's row with the top of the list;
                                    // a layout manager that is not a LinearLayoutManager leaves
                                    // the list unscrolled.
                                    manager.scrollToPositionWithOffset(
                                        (target.presenter as PreOrderBasketPresenter).categoryPosition(category),
                                        0
                                    )
                                }
                            } else {
                                addOnLayoutChangeListener(
                                    OneShotLayoutListener(
                                        1, target, category
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
