/*
 * View holder for a filter group row, built through LocationFilterGroupBindingInflater. It exposes
 * the title text and the nested tag list, whose adapter LocationFilterGroupAdapter installs.
 */
package app.locations.filter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import recycler.BaseViewHolder
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.databinding.RvItemLocationFilterGroupBinding

class LocationFilterGroupViewHolder(parent: ViewGroup) : BaseViewHolder<RvItemLocationFilterGroupBinding>(parent, LocationFilterGroupBindingInflater){
    val titleText : PepperTextView = binding.titleText
    val filterList : RecyclerView = binding.filterList
}
