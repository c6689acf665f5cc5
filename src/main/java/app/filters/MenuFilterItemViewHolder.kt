package app.filters

import android.view.ViewGroup
import android.widget.ImageView
import recycler.BaseViewHolder
import com.elnono.tenants.tenantname.databinding.RvItemMenuFilterBinding
import com.elnono.tenants.tenantname.ui.customViews.PepperCheckBox

/**
 * Holder for an individual allergy/tag chip row. Includes optional 24dp icon and checkbox.
 */
class MenuFilterItemViewHolder (
    parentView: ViewGroup
) : BaseViewHolder<RvItemMenuFilterBinding>(
    parentView,
    { inflater, parent, attach -> MenuFilterItemBindingInflater(inflater, parent!!, attach) }
) {
    /**
     * Exposed for tinting at creation and for per-bind updates.
     */
    val checkBox: PepperCheckBox = binding.checkBox
    /**
     * Hidden when the option has no icon URL.
     */
    val iconView: ImageView = binding.icon
}
