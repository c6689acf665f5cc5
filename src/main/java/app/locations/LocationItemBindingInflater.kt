/*
 * Inflates the rv_item_location row layout and wraps its views in a LocationItemBinding. It works
 * the same way as the dialog's inflater: invoke inflates the layout and attaches it when asked.
 * bind then resolves each required child by id and throws on the first one it cannot find.
 */
package app.locations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import binding.LocationItemBinding
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R
import androidx.viewbinding.ViewBindings.findChildViewById

object LocationItemBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LocationItemBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LocationItemBinding {
        // Passing false here yields the row's own root; attaching is done separately below, so
        // bind always receives that root.
        val root = inflater.inflate(R.layout.rv_item_location, parent, false)
        if (attachToParent) {
            // A true attachToParent with a null parent throws at the !!.
            parent!!.addView(root)
        }
        return bind(root)
    }

    fun bind(rootView: View): LocationItemBinding {
        // A missing view throws a NullPointerException whose message carries the id's resource
        // name; views after it are not looked up.
        val address = findChildViewById<PepperTextView>(rootView, R.id.address)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.address))
        val container = findChildViewById<LinearLayout>(rootView, R.id.container)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.container))
        val icon = findChildViewById<ImageView>(rootView, R.id.icon)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.icon))
        val seekBar = findChildViewById<PepperTextView>(rootView, R.id.seekBar)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.seekBar))
        val webView = findChildViewById<ImageView>(rootView, R.id.webView)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.webView))
        val view = findChildViewById<PepperTextView>(rootView, R.id.view)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.view))
        // Throws ClassCastException unless the row root is a LinearLayout.
        return LocationItemBinding(rootView as LinearLayout, address, container, icon, seekBar, webView, view)
    }
}
