/*
 * Inflates the location layout without attaching it, adds the view to the container itself when
 * attachToParent is true, and returns the binding; container must then be non-null.
 */
package app.home

import binding.LocationBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnono.tenants.tenantname.R

internal object LocationsDetailsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LocationBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): LocationBinding {
        val view = inflater.inflate(R.layout.fragment_location, container, false)
        if (attachToParent) container!!.addView(view)
        return LocationBinding.bind(view)
    }
}
