/*
 * Inflates the dummy-row layout and binds it; the adapter builds holders of its dummy view type
 * with it.
 */
package app.locations.list

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.BindingInflater
import com.elnono.tenants.tenantname.R
import binding.RvItemLocationDummyBinding

object DummyItemInflater : BindingInflater<RvItemLocationDummyBinding> {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): RvItemLocationDummyBinding {
        val view = inflater.inflate(R.layout.rv_item_location_dummy, container, false)
        // Adding the view by hand keeps bind() receiving the row root; a null container here
        // throws.
        if (attachToRoot) {
            container!!.addView(view)
        }

        return RvItemLocationDummyBinding.bind(view)
    }

}
