/*
 * Inflates the category-divider row layout and wraps it in its view binding for
 * CategoryDividerViewHolder.
 */
package app.locations.list

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.BindingInflater
import com.elnono.tenants.tenantname.R
import binding.RvItemLocationListDividerBinding

object LocationDividerInflater : BindingInflater<RvItemLocationListDividerBinding> {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): RvItemLocationListDividerBinding {
        // The view is always inflated unattached, so bind() gets the row root; it is attached only
        // on request, which needs a non-null container.
        val view = inflater.inflate(R.layout.rv_item_location_list_divider, container, false)
        if (attachToRoot) {
            container!!.addView(view)
        }

        return RvItemLocationListDividerBinding.bind(view)
    }

}
