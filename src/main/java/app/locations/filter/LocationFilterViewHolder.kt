/*
 * View holder for one tag row, inflated through LocationFilterBindingInflater. It exposes the
 * checkbox that LocationFilterAdapter binds, tints and listens to.
 */
package app.locations.filter

import android.view.ViewGroup
import recycler.BaseViewHolder
import com.elnono.tenants.tenantname.databinding.RvItemLocationFilterBinding
import com.elnono.tenants.tenantname.ui.customViews.PepperCheckBox

class LocationFilterViewHolder(parent: ViewGroup) : BaseViewHolder<RvItemLocationFilterBinding>(parent, LocationFilterBindingInflater){
    val filterCheckBox : PepperCheckBox = binding.filterCb
}
