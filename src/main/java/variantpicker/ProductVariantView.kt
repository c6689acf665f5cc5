package variantpicker

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.TenantConfig
import app.error.handling.CurrencyFormatter
import app.session.Product
import app.theme.ThemeTinter
import com.elnono.tenants.tenantname.R

/**
 * One variant of a product in the variant picker: its name, its price in the tenant's currency,
 * and a tick while it is the selected variant. A tap hands the variant to [onVariantClick].
 */
class ProductVariantView(context: Context) : LinearLayout(context) {

    private val nameView = TextView(context)
    private val priceView = TextView(context).apply { gravity = Gravity.END }
    private val tickView = ImageView(context).apply { setImageResource(R.drawable.ic_check_simple) }

    var uiDecorator: ThemeTinter? = null
        set(value) {
            field = value
            applyStyle()
        }

    /** Formats the price; without it the price is left out. */
    var configDataManager: TenantConfig? = null
        set(value) {
            field = value
            bind()
        }

    var variant: Product? = null
        set(value) {
            field = value
            bind()
        }

    var variantSelected: Boolean = false
        set(value) {
            field = value
            tickView.visibility = if (value) View.VISIBLE else View.INVISIBLE
            applyStyle()
        }

    /** Whether the picker shows all its variants; a collapsed picker shows only the selected one. */
    var expanded: Boolean = false

    var onVariantClick: ((Product) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        setPadding(padding, padding, padding, padding)
        addView(nameView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(priceView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(tickView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        tickView.visibility = View.INVISIBLE
        setOnClickListener { variant?.let { onVariantClick?.invoke(it) } }
    }

    private fun bind() {
        val product = variant
        nameView.text = product?.name
        val config = configDataManager
        priceView.text = if (product != null && config != null) CurrencyFormatter.formatCurrency(config, product.price) else null
    }

    private fun applyStyle() {
        val decorator = uiDecorator ?: return
        if (variantSelected) decorator.applyPrimaryTextTint(nameView) else decorator.applyTextViewTint(nameView)
        decorator.applySecondaryTextTint(priceView)
        decorator.applyImageTint(tickView)
    }
}
