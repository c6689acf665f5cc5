package recommendationdialog

import com.dorvono.peppersdk.model.order.OrderV4ItemModifier

/**
 * The user picked options for the recommended product in the recommendation dialog; [options]
 * become the modifiers of the item added to the basket.
 */
data class Selected(val options: List<OrderV4ItemModifier>) : RecommendationDialogResult
