/*
 * Adapts FragmentLocationsBinding.inflate to a three-argument function taking the inflater, the
 * optional parent and the attach-to-parent flag.
 */
package app.locations2

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.FragmentLocationsBinding

object LocationsBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentLocationsBinding> {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean,
    ): FragmentLocationsBinding = FragmentLocationsBinding.inflate(p1, p2, p3)
}
