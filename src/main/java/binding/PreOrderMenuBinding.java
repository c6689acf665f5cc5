package binding;

import summary.FilterSummaryBinding;

/**
 * A menu screen's binding that holds the basket summary card, on which DispatchFunction 14 shows
 * the basket's item count and total. The categories screen's binding is one: its summary card.
 */
public abstract class PreOrderMenuBinding {
    public final FilterSummaryBinding basketSummary;

    protected PreOrderMenuBinding(FilterSummaryBinding basketSummary) {
        this.basketSummary = basketSummary;
    }
}
