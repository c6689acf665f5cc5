/*
 * Inflates the dialog_locations layout and wraps its views in a DialogLocationsBinding. The object
 * is itself the three-argument inflater function type, so it can be handed to code that expects a
 * binding factory, as LocationsDialogFragment does. invoke inflates the layout, attaches it when
 * asked and passes the root to bind. bind looks up every required child by id and fails on the
 * first one that is absent.
 */
package app.locations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import binding.DialogLocationsBinding
import com.google.android.material.imageview.ShapeableImageView
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R
import androidx.viewbinding.ViewBindings.findChildViewById

object DialogLocationsBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> DialogLocationsBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogLocationsBinding {
        // Inflating with attachToParent false returns the layout's own root rather than the
        // parent, and bind needs that root as rootView.
        val root = inflater.inflate(R.layout.dialog_locations, parent, false)
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or the !! throws a
            // NullPointerException before any binding is made.
            parent!!.addView(root)
        }
        return bind(root)
    }

    fun bind(rootView: View): DialogLocationsBinding {
        // Lookups run in this order and the first missing view stops binding; its resource name
        // from getResourceName goes into the exception message.
        val cancelBtn = findChildViewById<PepperTextView>(rootView, R.id.cancelBtn)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.cancelBtn))
        val confirmBtn = findChildViewById<PepperButton>(rootView, R.id.confirmBtn)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.confirmBtn))
        val knowMoreBtn = findChildViewById<ShapeableImageView>(rootView, R.id.knowMoreBtn)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.knowMoreBtn))
        val recycler = findChildViewById<RecyclerView>(rootView, R.id.recycler)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.recycler))
        val map = findChildViewById<FragmentContainerView>(rootView, R.id.map)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.map))
        val toolbar = findChildViewById<PepperButton>(rootView, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.toolbar))
        val view = findChildViewById<PepperTextView>(rootView, R.id.view)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.view))
        // The layout's root must be a LinearLayout; any other root type makes this cast throw a
        // ClassCastException.
        return DialogLocationsBinding(rootView as LinearLayout, cancelBtn, confirmBtn, knowMoreBtn, recycler, map, toolbar, view)
    }
}
