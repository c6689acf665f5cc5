/*
 * Function object that inflates a tag checkbox row binding, passing its arguments unchanged to the
 * generated inflate method for the row view holder.
 */
package app.locations.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnono.tenants.tenantname.databinding.RvItemLocationFilterBinding

object LocationFilterBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> RvItemLocationFilterBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): RvItemLocationFilterBinding = RvItemLocationFilterBinding.inflate(inflater, parent, attachToParent)
}
