/*
 * Builds the basket screen's view binding by hand. It inflates the layout and attaches it only
 * when asked. It then looks up the card, the checkout content and the toolbar, wrapping the last
 * two in their own bindings. A missing child fails at once with a NullPointerException that names
 * the resource.
 */
package app.checkout4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.databinding.FragmentSimpleMpoBasketBinding
import com.elnono.tenants.tenantname.databinding.OrderCheckoutContentBinding
import binding.ToolbarBinding
import android.view.View

object BasketBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSimpleMpoBasketBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSimpleMpoBasketBinding {
        // Inflating with attach false returns the layout's own root rather than the parent, so the
        // cast to CoordinatorLayout below applies to the inflated root.
        val root = inflater.inflate(R.layout.fragment_simple_mpo_basket, parent, false)
        if (attachToParent) {
            // A null parent with attachToParent true throws here.
            parent!!.addView(root)
        }
        return FragmentSimpleMpoBasketBinding(
            root as CoordinatorLayout,
            ViewBindings.findChildViewById(root, R.id.cardView) as MaterialCardView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.cardView)}"),
            ViewBindings.findChildViewById<View>(root, R.id.incOrderCheckoutContent)?.let(OrderCheckoutContentBinding::bind) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.incOrderCheckoutContent)}"),
            ViewBindings.findChildViewById<View>(root, R.id.toolbar_binding)?.let(ToolbarBinding::bind) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.toolbar_binding)}")
        )
    }
}
