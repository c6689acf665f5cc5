/*
 * Inflates the user-details layout and builds its view binding, failing fast when any expected
 * child view is missing. The layout is inflated unattached and only added to the parent when
 * asked. Each child is then looked up by id and handed to the binding's constructor in its
 * parameter order.
 */
package app.userdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.databinding.FragmentUserDetailsBinding
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout

object FragmentUserDetailsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentUserDetailsBinding {
  override operator fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean
  ): FragmentUserDetailsBinding {
    // Inflated with attachment off so the root is returned as itself; attaching is done by hand
    // next.
    val root = inflater.inflate(2131492988, parent, false)
    if (attachToParent) {
      // Asking to attach with a null parent throws here.
      parent!!.addView(root)
    }
    val addCredentialBtn = ViewBindings.findChildViewById<PepperButton>(root, 2131296351)
            ?: throw missingView(root, 2131296351)
    val birthDateEt = ViewBindings.findChildViewById<PepperEditText>(root, 2131296433)
            ?: throw missingView(root, 2131296433)
    val birthDateLayout = ViewBindings.findChildViewById<PepperTextInputLayout>(root, 2131296434)
            ?: throw missingView(root, 2131296434)
    // The scroll view is looked up only to check that it exists; it is not passed to the binding.
    ViewBindings.findChildViewById<ScrollView>(root, 2131296579)
            ?: throw missingView(root, 2131296579)
    val deleteAccountBtn = ViewBindings.findChildViewById<PepperTextView>(root, 2131296665)
            ?: throw missingView(root, 2131296665)
    val firstNameEt = ViewBindings.findChildViewById<TextInputEditText>(root, 2131296764)
            ?: throw missingView(root, 2131296764)
    val firstNameLayout = ViewBindings.findChildViewById<PepperTextInputLayout>(root, 2131296765)
            ?: throw missingView(root, 2131296765)
    val lastNameEt = ViewBindings.findChildViewById<PepperEditText>(root, 2131296792)
            ?: throw missingView(root, 2131296792)
    val lastNameLayout = ViewBindings.findChildViewById<PepperTextInputLayout>(root, 2131296793)
            ?: throw missingView(root, 2131296793)
    val mobileNumberEt = ViewBindings.findChildViewById<PepperEditText>(root, 2131296946)
            ?: throw missingView(root, 2131296946)
    val mobileNumberLayout = ViewBindings.findChildViewById<PepperTextInputLayout>(root, 2131296947)
            ?: throw missingView(root, 2131296947)
    val save = ViewBindings.findChildViewById<PepperButton>(root, 2131297468)
            ?: throw missingView(root, 2131297468)
    // The root must be a CoordinatorLayout or the cast throws; the argument order must match the
    // binding constructor's.
    return FragmentUserDetailsBinding(
      root as CoordinatorLayout, addCredentialBtn, birthDateEt,
      birthDateLayout, deleteAccountBtn, firstNameEt, firstNameLayout,
      lastNameEt, lastNameLayout, mobileNumberEt,
      mobileNumberLayout, save
    )
  }

  /**
   * Builds the error from the id's full resource name; getResourceName throws its own not-found
   * exception for an id the resources lack.
   */
  private fun missingView(root: View, id: Int): NullPointerException {
    val resourceName = root.resources.getResourceName(id)
    return NullPointerException("Missing required view with ID: " + resourceName)
  }

}
