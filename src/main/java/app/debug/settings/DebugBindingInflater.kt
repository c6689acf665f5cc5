/*
 * Inflates the debug screen's layout and resolves each required child view by ID into a
 * FragmentDebugBinding. DebugFragment returns this object from getScreenType as its binding
 * factory. The object is itself a three-argument function, so it can be passed wherever such a
 * factory is expected. Attaching to the parent is a separate step after inflation. Every lookup
 * either yields a view or throws through missing, so a layout lacking any listed ID fails while
 * inflating rather than when that view is first used.
 */
package app.debug.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.viewbinding.ViewBindings
import binding.FragmentDebugBinding
import com.google.android.material.card.MaterialCardView
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R

object DebugBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentDebugBinding {
    public override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentDebugBinding {
        // Inflating with attachToRoot false returns the layout's own root view, while a non-null
        // parent still supplies its layout params; passing true would return the parent instead.
        val root = inflater.inflate(R.layout.fragment_debug, parent, false)
        if (attachToParent) {
            // A null parent with attachToParent true throws here.
            parent!!.addView(root)
        }
        // Each lookup searches root's descendants, and a null result goes to missing, which
        // throws, so every value kept below is non-null.
        val btnAccessTokensDebug = ViewBindings.findChildViewById<PepperTextView>(root, R.id.btnAccessTokensDebug)
                ?: root.missing(R.id.btnAccessTokensDebug)
        val btnChange = ViewBindings.findChildViewById<PepperButton>(root, R.id.btnChange)
                ?: root.missing(R.id.btnChange)
        val btnClear = ViewBindings.findChildViewById<PepperButton>(root, R.id.btnClear)
                ?: root.missing(R.id.btnClear)
        val btnDebugView = ViewBindings.findChildViewById<PepperButton>(root, R.id.btnDebugView)
                ?: root.missing(R.id.btnDebugView)
        val btnLocationIds = ViewBindings.findChildViewById<PepperTextView>(root, R.id.btnLocationIds)
                ?: root.missing(R.id.btnLocationIds)
        val btn_d = ViewBindings.findChildViewById<PepperButton>(root, R.id.btn_d) ?: root.missing(R.id.btn_d)
        val btna = ViewBindings.findChildViewById<PepperButton>(root, R.id.btna) ?: root.missing(R.id.btna)
        // The card and card_s views must exist, but they are not kept in the binding.
        ViewBindings.findChildViewById<MaterialCardView>(root, R.id.card)
                ?: root.missing(R.id.card)
        ViewBindings.findChildViewById<PepperTextView>(root, R.id.card_s)
                ?: root.missing(R.id.card_s)
        val d_card_t = ViewBindings.findChildViewById<PepperTextView>(root, R.id.d_card_t)
                ?: root.missing(R.id.d_card_t)
        val d_url = ViewBindings.findChildViewById<PepperButton>(root, R.id.d_url) ?: root.missing(R.id.d_url)
        val d_version = ViewBindings.findChildViewById<PepperButton>(root, R.id.d_version)
                ?: root.missing(R.id.d_version)
        val drawable = ViewBindings.findChildViewById<PepperButton>(root, R.id.drawable)
                ?: root.missing(R.id.drawable)
        val ds = ViewBindings.findChildViewById<PepperButton>(root, R.id.ds) ?: root.missing(R.id.ds)
        val json = ViewBindings.findChildViewById<PepperButton>(root, R.id.json) ?: root.missing(R.id.json)
        val pairings = ViewBindings.findChildViewById<PepperButton>(root, R.id.pairings)
                ?: root.missing(R.id.pairings)
        // The root must be a ScrollView or this cast throws ClassCastException, and the views must
        // follow the constructor's parameter order.
        return FragmentDebugBinding(
            root as ScrollView,
            btnAccessTokensDebug,
            btnChange,
            btnClear,
            btnDebugView,
            btnLocationIds,
            btn_d,
            btna,
            d_card_t,
            d_url,
            d_version,
            drawable,
            ds,
            json,
            pairings,
        )
    }
}

// Reports a required child view that is absent from the inflated layout.
private fun View.missing(id: Int): Nothing {
    // getResourceName turns the ID into its package:type/name form for the message.
    val resourceName = resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
}
