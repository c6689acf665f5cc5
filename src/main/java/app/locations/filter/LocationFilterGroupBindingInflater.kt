/*
 * Function object that inflates a filter group row binding, passing its arguments unchanged to the
 * generated inflate method, so LocationFilterGroupViewHolder can build its view.
 */
package app.locations.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnono.tenants.tenantname.databinding.RvItemLocationFilterGroupBinding

object LocationFilterGroupBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> RvItemLocationFilterGroupBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): RvItemLocationFilterGroupBinding = RvItemLocationFilterGroupBinding.inflate(inflater, parent, attachToParent)
}
