/*
 * Inflates the location row layout and wraps it in its view binding; LocationViewHolder builds
 * every location row with it.
 */
package app.locations.list

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.BindingInflater
import com.elnono.tenants.tenantname.R
import binding.RvItemLocationPickerBinding

object LocationPickerInflater : BindingInflater<RvItemLocationPickerBinding> {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): RvItemLocationPickerBinding {
        val view = inflater.inflate(R.layout.rv_item_location_picker, container, false)
        // Attaching by hand only on request keeps the returned view the row root; attachToRoot
        // with a null container throws.
        if (attachToRoot) {
            container!!.addView(view)
        }

        // looks up every required child view and throws if one is missing
        return RvItemLocationPickerBinding.bind(view)
    }

}
