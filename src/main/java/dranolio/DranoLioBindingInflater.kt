/*
 * Inflates the join-tab layout into a FragmentDranoLioBinding for DranoLioFragment. It inflates
 * without attaching and adds the view to the parent only when asked. It then resolves each
 * required child by ID, and missing throws for any that is absent.
 */
package dranolio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.viewbinding.ViewBindings
import binding.FragmentDranoLioBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout

object DranoLioBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentDranoLioBinding {
  public override operator fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
  ): FragmentDranoLioBinding {
    val root = inflater.inflate(R.layout.fragment_join_tab, parent, false)
    if (attachToParent) {
      parent!!.addView(root)
    }
    // The cast happens before any child lookup, so a root that is not a ScrollView fails with
    // ClassCastException first.
    val scrollView = root as ScrollView
    val actJoinProceed = ViewBindings.findChildViewById<FloatingActionButton>(root, R.id.actJoinProceed) ?:
        root.missing(R.id.actJoinProceed)
    val cellDetTid = ViewBindings.findChildViewById<PepperTextView>(root, R.id.cellDetTid) ?:
        root.missing(R.id.cellDetTid)
    val edsCqDress = ViewBindings.findChildViewById<PepperTextView>(root, R.id.edsCqDress) ?:
        root.missing(R.id.edsCqDress)
    val etDranoLio = ViewBindings.findChildViewById<PepperEditText>(root, R.id.etDranoLio) ?:
        root.missing(R.id.etDranoLio)
    val tilDranoLio = ViewBindings.findChildViewById<PepperTextInputLayout>(root, R.id.tilDranoLio) ?:
        root.missing(R.id.tilDranoLio)
    // The one ScrollView fills both leading constructor parameters; DranoLioFragment reads it both
    // as root and as scrollView.
    return FragmentDranoLioBinding(
      scrollView,
      scrollView,
      actJoinProceed,
      cellDetTid,
      edsCqDress,
      etDranoLio,
      tilDranoLio,
    )
  }
}

// Reports a required child view that is absent from the inflated layout.
private fun View.missing(id: Int): Nothing {
  // An ID with no resource makes getResourceName throw Resources.NotFoundException instead of
  // producing this message.
  val resourceName = resources.getResourceName(id)
  throw NullPointerException("Missing required view with ID: $resourceName")
}
