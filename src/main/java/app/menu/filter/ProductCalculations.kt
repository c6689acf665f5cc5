/*
 * Extension functions that compute calories and prices for session products and order items.
 * totalCalories starts from the option found by findDefaultOption and adds nutrition values of
 * selected modifier products and options. itemTotal and extraPrice add modifier prices to a base
 * price. Each function reads only its receiver and shares no state.
 */
package app.menu.filter

import app.session.Product
import app.session.ProductOption
import app.util2.AppUtils
import com.dorvono.peppersdk.model.order.OrderV4Item
import com.dorvono.peppersdk.model.order.OrderV4ItemModifierOption

/**
 * Groups are scanned in order, and the first option with isDefault true wins.
 */
fun Product.findDefaultOption(): ProductOption? {
    modifierGroups?.forEach { modifierGroup ->
        val defaultOption = modifierGroup.options.firstOrNull { it.isDefault == true }
        if (defaultOption != null) {
            return defaultOption
        }
    }
    return null
}

fun Product.totalCalories(): Double? {
    // Returns null when no default option is found or its value does not yield a number.
    val calories = findDefaultOption()?.value?.let { AppUtils.parseNumber(it) } ?: return null
    // Dirty modifiers are skipped. Selected ids with no matching product or option, or no
    // nutrition value, add nothing, and null modifiers add 0.
    val modsCalories = modifiers
        ?.filter { modifier -> !modifier.dirty }
        ?.sumByDouble { modifier ->
            modifier.selected.mapNotNull {
                modifier.products.find { modifierProduct -> modifierProduct.id == it }?.nutritionInfoPart?.value?.let { AppUtils.parseDoubleOrZero(it) }
            }.sum() + modifier.selected.mapNotNull {
                modifier.options.find { modifierOption -> modifierOption.id == it }?.nutritionInfoPart?.value?.let { AppUtils.parseDoubleOrZero(it) }
            }.sum()
        } ?: 0.0

    return calories + modsCalories
}

private fun optionsTotal(options: List<OrderV4ItemModifierOption>?) = options?.sumByDouble { option -> option.price * option.quantity }

/**
 * Example: price 4, one option at 0.5 with quantity 2, item quantity 3 gives (4 + 1) × 3 = 15.
 */
fun OrderV4Item.itemTotal(): Double {
    val productModifierOptions: Double =
        modifiers?.mapNotNull { optionsTotal(it.productOptions) }?.sum() ?: 0.0
    val productGroupModifierOptions: Double =
        modifiers?.mapNotNull { optionsTotal(it.productGroupOptions) }?.sum() ?: 0.0
    return (price + productModifierOptions + productGroupModifierOptions) * quantity
}

fun Product.extraPrice(): Double {
    // A null price counts as 0, and with no modifiers the base price is returned.
    var extraPrice = price ?: 0.0
    modifiers?.let { modifiers ->
        if (modifiers.isNotEmpty()) {
            modifiers.forEach { modifier ->
                if (modifier.options.isNotEmpty()) {
                    // A bundle modifier with nothing selected costs its cheapest option times
                    // minOptionSelectionCount: cheapest 1.5 and minimum 2 add 3.0. Otherwise the
                    // prices of the selected options are added.
                    extraPrice += if (modifier.bundleModifier && modifier.selected.isEmpty()) {
                        (modifier.options.minByOrNull { it.price }?.price ?: 0.0) * modifier.minOptionSelectionCount
                    } else {
                        modifier.selected.mapNotNull { selectedId ->
                            modifier.options.find { option -> option.id == selectedId }
                        }.sumByDouble { option -> option.price }
                    }
                }
                // Modifier products are priced by the same rule as options.
                if (modifier.products.isNotEmpty()) {
                    extraPrice += if (modifier.bundleModifier && modifier.selected.isEmpty()) {
                        (modifier.products.minByOrNull { it.price }?.price ?: 0.0) * modifier.minOptionSelectionCount
                    } else {
                        modifier.selected.mapNotNull { selectedId ->
                            modifier.products.find { product -> product.id == selectedId }
                        }.sumByDouble { product -> product.price }
                    }
                }
            }
        }
    }

    return extraPrice
}

/** [Product.extraPrice] of [product], for callers that pass the product as an argument. */
@JvmName("extraPriceOf")
fun extraPrice(product: Product): Double = product.extraPrice()
