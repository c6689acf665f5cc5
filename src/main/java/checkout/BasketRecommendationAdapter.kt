/*
 * Renders recommended products as tinted cards and sends taps back to the caller. Each holder is
 * tinted once when it is created, through viewTracker. Each bind then fills the title, price and
 * image from the product at the holder's current adapter position. Taps go through
 * PaymentMethodClickListener, which looks the product up again with getItem when the tap happens.
 * Type 0 on the action button calls onPrimaryClick, and type 1 on the whole card calls
 * onSecondaryClick.
 */
package checkout
import images.clearImage
import images.loadImage
import app.theme.ThemeTinter as ViewTracker
import app.analytics.TenantConfig as ConfigDataManager
import app.analytics.ResourceManager
import app.session.Product

import com.elnono.tenants.tenantname.R
import recycler.BaseAdapter
import app.util2.setVisible
import app.menu.filter.extraPrice
import app.menu.filter.findDefaultOption

import android.view.ViewGroup

class BasketRecommendationAdapter(
    private val viewTracker: ViewTracker,
    private val configDataManager: ConfigDataManager,
    private val resources: ResourceManager,
    val onPrimaryClick: (Product) -> Unit,
    val onSecondaryClick: (Product) -> Unit,
) : BaseAdapter<Product, BasketRecommendationViewHolder>() {

    /** The product at [position]; public so the row's click listener can read it when clicked. */
    public override fun getItem(position: Int): Product = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasketRecommendationViewHolder {
        return BasketRecommendationViewHolder(parent, BasketRecommendationInflater).apply {
            viewTracker.apply {
                applyCardTint(binding.root, true)
                applyTextViewTint(binding.priceText)
                applyTextViewTint(binding.titleText)
                applyTextViewTint(binding.priceText)
                applyShapeRadius(binding.imageView, false)
                applyFabTint(binding.actionButton)
            }
        }
    }

    override fun onBindViewHolder(holder: BasketRecommendationViewHolder, position: Int) {
        val item = getItem(holder.bindingAdapterPosition)
        holder.binding.titleText.apply {
            text = item.displayName ?: item.name
        }
        holder.binding.priceText.apply {
            // A product with a default option shows its extraPrice, formatted through
            // configDataManager. A product without one shows the open_product string in place of a
            // price.
            text = if (item.findDefaultOption() != null) {
                item.extraPrice().formatCurrency(configDataManager)
            } else {
                resources.getString(R.string.open_product)
            }
        }
        holder.binding.imageView.apply {
            when {
                // Both branches set the visibility and the image, so a reused card never keeps the
                // previous product's picture. A null or blank URL hides the view and clears it.
                item.imageUrl?.isNotBlank() == true -> {
                    setVisible(true)
                    loadImage(item.imageUrl)
                }

                else -> {
                    setVisible(false)
                    clearImage()
                }
            }
        }
        holder.binding.actionButton.apply {
            setOnClickListener(PaymentMethodClickListener(this@BasketRecommendationAdapter, holder, 0))
        }
        holder.binding.root.apply {
            setOnClickListener(PaymentMethodClickListener(this@BasketRecommendationAdapter, holder, 1))
        }
    }
}
