/*
 * Gives the base fragment the generated view binding for the active order layout, passing the
 * inflater, parent and attach flag straight to the generated inflate method.
 */
package app.navigation2

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.BindingInflater
import com.elnono.tenants.tenantname.databinding.FragmentViewActiveOrderOc2Binding

/** Inflates the view binding of the active order screen. */
internal object ActiveOrderBindingInflater : BindingInflater<FragmentViewActiveOrderOc2Binding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentViewActiveOrderOc2Binding =
        FragmentViewActiveOrderOc2Binding.inflate(inflater, parent, attachToParent)
}
