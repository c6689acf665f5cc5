/*
 * Applies view-model values to the product dialog's views, with caseIndex deciding what the
 * incoming value is: 0 takes the removable flag and sets the counter minimum, 1 takes a Product
 * and lays out the header, image, description and nutrition card, and any other index takes the
 * six-item list built in SimpleProductOc2Dialog.initViews and sets the counter, button states and
 * labels. The dialog subscribes three instances, with indexes 0, 1 and 2, to LiveData tied to its
 * view lifecycle.
 */
package ui.simpleproduct

import app.error.handling.CurrencyFormatter
import app.menu.filter.extraPrice
import app.placeholder.Placeholder
import app.session.Product
import app.util2.AppUtils
import binding.DialogSimpleProductOc2Binding
import images.ImageLoading as ImageLoader
import text.StringUtils

class SimpleProductUiObserver(
    val dialog: SimpleProductOc2Dialog,
    val caseIndex: Int
) : Function1<Any?, Any?> {
    override fun invoke(single: Any?): Any? {
        when (caseIndex) {
            // Zero quantity is allowed only while the flag is set
            0 -> {
                val enabled = single as Boolean
                val host = dialog
                val binding = host.binding as DialogSimpleProductOc2Binding
                if (enabled) {
                    // A minimum of 0 lets the counter reach zero, which submitSelection treats as
                    // removing the edited item.
                    binding.quantityCounter.setMinCount(0)
                } else {
                    binding.quantityCounter.setMinCount(1)
                }
                return Unit
            }

            // Product details
            1 -> {
                val product = single as Product
                val host = dialog
                val binding = host.binding as DialogSimpleProductOc2Binding
                binding.titleText.setText(product.name)
                val imageUrl = product.imageUrl
                val description = product.description
                // The header branch runs if either the image URL or the description is non-null
                // and non-blank; for example a blank URL with description "Hot" still takes it,
                // showing the description and hiding the image.
                if (imageUrl != null && !StringUtils.isBlank(imageUrl) ||
                    description != null && !StringUtils.isBlank(description)
                ) {
                    val strokeWidth = AppUtils.dpToPx(1.0f, host.resources).toInt()
                    binding.headerCard.setStrokeWidth(strokeWidth)
                    binding.titleText.setGravity(8388611)
                    val title = binding.titleText
                    // Top padding comes from a dimension resource here and is reset to 0 in the
                    // other branch; left, right and bottom padding stay as they are.
                    val topPadding = host.resourceManager.getDimension(2131099751).toInt()
                    title.setPadding(title.paddingLeft, topPadding, title.paddingRight, title.paddingBottom)
                    if (imageUrl != null && !StringUtils.isBlank(imageUrl)) {
                        AppUtils.setVisible(binding.productImage, true)
                        ImageLoader.loadImage(
                            binding.productImage, imageUrl, false, false, null, null, null, null, null, null,
                            false, null
                        )
                    } else {
                        AppUtils.setVisible(binding.productImage, false)
                    }
                    if (description != null && !StringUtils.isBlank(description)) {
                        AppUtils.setVisible(binding.descriptionText, true)
                        binding.descriptionText.setText(description)
                    } else {
                        AppUtils.setVisible(binding.descriptionText, false)
                    }
                } else {
                    // With neither image nor description, the card loses its stroke, the title
                    // takes the other gravity value without top padding, and both optional views
                    // are hidden.
                    binding.headerCard.setStrokeWidth(0)
                    binding.titleText.setGravity(17)
                    val title = binding.titleText
                    title.setPadding(title.paddingLeft, 0, title.paddingRight, title.paddingBottom)
                    AppUtils.setVisible(binding.productImage, false)
                    AppUtils.setVisible(binding.descriptionText, false)
                }
                val nutritions = product.nutritions
                binding.nutritionsContainer.setUpWithProductNutritions(nutritions ?: emptyList())
                binding.nutritionsContainer.updateVisibility(true)
                // The card's visibility copies whatever visibility the container has after
                // updateVisibility.
                AppUtils.setVisible(binding.nutritionCard, AppUtils.isVisible(binding.nutritionsContainer))
                return Unit
            }

            // Combined state: product, quantity and four flags
            else -> {
                // Positions must match the list order in initViews: index 2 is the dialog's
                // removable flow and index 3 its inStock flow, read here as required and
                // available.
                val state = single as List<*>
                val first = false
                val product = state[0] as Product
                val quantity = state[1] as Int
                val required = state[2] as Boolean
                val available = state[3] as Boolean
                val enabled = state[4] as Boolean
                val valid = state[5] as Boolean
                val host = dialog
                val binding = host.binding as DialogSimpleProductOc2Binding
                val quantitySelector = binding.quantityCounter

                // Skips writing a count the counter already shows, as when the change came from
                // the counter through onQuantityChanged and back through the quantity flow.
                if (quantitySelector.getCount() != quantity) {
                    quantitySelector.setCount(quantity)
                }

                AppUtils.setVisible(quantitySelector, enabled)
                // The primary button is enabled only when enabled and valid are both true; the
                // secondary button is shown only when available is also true.
                val inStock = enabled && valid
                binding.primaryButton.setEnabled(inStock)
                AppUtils.setVisible(binding.secondaryButton, available && enabled && valid)
                val secondaryEnabled = if (enabled && valid) true else first
                binding.secondaryButton.setEnabled(secondaryEnabled)
                // The label checks run in order (disabled, then invalid, then required, then the
                // default), and the first that matches sets the primary text.
                if (!enabled) {
                    val label = host.resourceManager.getString(2131887249)
                    binding.primaryButton.setText(label)
                } else if (!valid) {
                    val label = host.resourceManager.getString(2131886847)
                    binding.primaryButton.setText(label)
                } else if (required) {
                    // When required, quantity 0 gets a label without a price; otherwise the price
                    // is extraPrice times quantity, so 2.5 and 3 give 7.5, formatted by
                    // CurrencyFormatter with configDataManager.
                    if (quantity == 0) {
                        val label = host.getString(2131886795)
                        binding.primaryButton.setText(label)
                    } else {
                        val price = CurrencyFormatter.format(host.configDataManager, extraPrice(product) * quantity)
                        val label = host.getString(2131886796, Placeholder("price", price.toString()))
                        binding.primaryButton.setText(label)
                    }
                } else {
                    // Only this default branch writes the secondary button's text, using the same
                    // extraPrice times quantity amount as the primary label.
                    val quantityPlaceholder = Placeholder("quantity", quantity.toString())
                    val config = host.configDataManager
                    val extraPrice = extraPrice(product)
                    val count = quantity.toDouble()
                    val price = CurrencyFormatter.format(config, extraPrice * count)
                    val label = host.getString(
                        2131886173,
                        quantityPlaceholder,
                        Placeholder("price", price.toString())
                    )
                    binding.primaryButton.setText(label)
                    val amount = CurrencyFormatter.format(host.configDataManager, extraPrice(product) * count)
                    val secondaryLabel = host.getString(2131887235, Placeholder("amount", amount.toString()))
                    binding.secondaryButton.setText(secondaryLabel)
                }
                return Unit
            }
        }
    }
}
