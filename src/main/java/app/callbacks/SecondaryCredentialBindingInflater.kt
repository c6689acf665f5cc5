/*
 * Inflates the add_secondary_credential layout and builds an AddSecondaryCredentialBinding from
 * its root and its required child views. invoke looks up each child by id in a fixed order, with
 * one nested check per view, and builds the binding only when every lookup found a view. The
 * variable i always holds the id of the lookup in progress, so when one comes back null, the
 * NullPointerException at the end names that first missing view. The shared INFLATOR instance can
 * be passed wherever a three-argument function from inflater, parent and attach flag to the
 * binding is expected.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import binding.AddSecondaryCredentialBinding
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.otp_input.OTPInputView
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout
import kotlin.jvm.internal.FunctionReferenceImpl

class SecondaryCredentialBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : binding.BindingInflater<AddSecondaryCredentialBinding>,
    Function3<LayoutInflater, ViewGroup?, Boolean, AddSecondaryCredentialBinding> {
    /**
     * Holds one shared instance, so callers reuse it instead of building a new inflater each time.
     */
    companion object {
        /**
         * Built with arity 3, matching invoke's three parameters, and naming the binding class's
         * inflate method with its JVM signature.
         */
        val INFLATOR = SecondaryCredentialBindingInflater(
            3,
            AddSecondaryCredentialBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/elnono/tenants/tenantname/databinding/FragmentAddSecondaryCredentialBinding;",
            0,
        )
    }

    /**
     * viewGroup may be null only when attachToParent is false; otherwise the non-null assertion
     * below throws.
     */
    override operator fun invoke(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToParent: Boolean,
    ): AddSecondaryCredentialBinding {
        // attachToRoot is always false here, because with true LayoutInflater would return the
        // parent instead of the layout's own root, which the binding needs. The parent still
        // supplies layout parameters for the root.
        val inflate =
            inflater.inflate(R.layout.add_secondary_credential, viewGroup, false)
        // With false the returned root has no parent yet, and adding it is left to the caller.
        if (attachToParent) {
            // Attaching happens before any lookup, so if a required view is missing, the exception
            // is thrown with the root already added to the parent.
            viewGroup!!.addView(inflate)
        }
        // i is reassigned before every lookup, so it always holds the id of the view currently
        // being searched for.
        var i = R.id.header
        // findChildViewById searches the children of the inflated root, not the root itself, and
        // returns null when no view has the id. The header is typed as a plain View, so any view
        // class with that id is accepted.
        val headerView: View? = androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.header)
        // Every check below follows the same pattern: a null result skips all the remaining nested
        // blocks and reaches the throw at the end.
        if (headerView != null) {
            // The lookup order decides which view is reported when several are missing: with both
            // header and otp_input absent, only the header is named.
            i = R.id.barrier
            val barrier: Barrier? = androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.barrier)
            if (barrier != null) {
                i = R.id.step_icon
                // Each declared variable type is checked on assignment, so a view with the right
                // id but another class throws ClassCastException here instead of the missing-view
                // exception.
                val imageView: ImageView? = androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.step_icon)
                if (imageView != null) {
                    i = R.id.submit_button
                    val pepperButton: PepperButton? = androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.submit_button)
                    if (pepperButton != null) {
                        i = R.id.subtitle
                        val pepperTextView: PepperTextView? =
                            androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.subtitle)
                        if (pepperTextView != null) {
                            i = R.id.step_1_group
                            // The lookups for the first step come next, in this order: its group,
                            // the credential input and its layout, text, input container, progress
                            // bar and error text.
                            val group: Group? = androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.step_1_group)
                            if (group != null) {
                                i = R.id.credential_input
                                val pepperEditText: PepperEditText? =
                                    androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.credential_input)
                                if (pepperEditText != null) {
                                    i = R.id.credential_input_layout
                                    val pepperTextInputLayout: PepperTextInputLayout? =
                                        androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.credential_input_layout)
                                    if (pepperTextInputLayout != null) {
                                        i = R.id.step_1_text
                                        val pepperTextView2: PepperTextView? =
                                            androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.step_1_text)
                                        if (pepperTextView2 != null) {
                                            i = R.id.step_1_input_container
                                            val frameLayout: FrameLayout? =
                                                androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.step_1_input_container)
                                            if (frameLayout != null) {
                                                i = R.id.step_1_progress
                                                val progressBar: ProgressBar? =
                                                    androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.step_1_progress)
                                                if (progressBar != null) {
                                                    // If every view up to step_1_progress exists but
                                                    // step_1_error is absent, i was last set to the
                                                    // step_1_error id, so the message resolves that id.
                                                    i = R.id.step_1_error
                                                    val pepperTextView3: PepperTextView? =
                                                        androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.step_1_error)
                                                    if (pepperTextView3 != null) {
                                                        // The lookups for the second step start here:
                                                        // button, text, group, code input with its label and
                                                        // container, progress bar, then the resend controls.
                                                        i = R.id.step_2_button
                                                        val pepperButton2: PepperButton? =
                                                            androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.step_2_button)
                                                        if (pepperButton2 != null) {
                                                            i = R.id.step_2_text
                                                            val pepperTextView4: PepperTextView? =
                                                                androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.step_2_text)
                                                            if (pepperTextView4 != null) {
                                                                i = R.id.step_2_group
                                                                val group2: Group? =
                                                                    androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.step_2_group)
                                                                if (group2 != null) {
                                                                    i = R.id.otp_input
                                                                    val oTPInputView: OTPInputView? =
                                                                        androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.otp_input)
                                                                    if (oTPInputView != null) {
                                                                        i = R.id.otp_label
                                                                        val pepperTextView5: PepperTextView? =
                                                                            androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.otp_label)
                                                                        if (pepperTextView5 != null) {
                                                                            i = R.id.otp_input_container
                                                                            val frameLayout2: FrameLayout? =
                                                                                androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.otp_input_container)
                                                                            if (frameLayout2 != null) {
                                                                                i = R.id.step_2_progress
                                                                                val progressBar2: ProgressBar? =
                                                                                    androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.step_2_progress)
                                                                                if (progressBar2 != null) {
                                                                                    // The resend button and its label close the chain;
                                                                                    // the label is the last view that must exist before
                                                                                    // the binding is built.
                                                                                    i = R.id.resend_button
                                                                                    val pepperButton3: PepperButton? =
                                                                                        androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.resend_button)
                                                                                    if (pepperButton3 != null) {
                                                                                        i = R.id.resend_label
                                                                                        val pepperTextView6: PepperTextView? =
                                                                                            androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.resend_label)
                                                                                        if (pepperTextView6 != null) {
                                                                                            // The root is cast to ConstraintLayout, so a layout
                                                                                            // with another root type passes every lookup and
                                                                                            // then fails here with ClassCastException.
                                                                                            return AddSecondaryCredentialBinding(
                                                                                                inflate as ConstraintLayout,
                                                                                                headerView,
                                                                                                imageView,
                                                                                                pepperButton,
                                                                                                pepperTextView,
                                                                                                group,
                                                                                                pepperEditText,
                                                                                                pepperTextView2,
                                                                                                frameLayout,
                                                                                                progressBar,
                                                                                                pepperTextView3,
                                                                                                pepperButton2,
                                                                                                pepperTextView4,
                                                                                                group2,
                                                                                                oTPInputView,
                                                                                                pepperTextView5,
                                                                                                frameLayout2,
                                                                                                progressBar2,
                                                                                                pepperButton3,
                                                                                                pepperTextView6,
                                                                                            )
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. getResourceName gives the full
        // package:type/entry name, so a missing otp_input yields a message ending in id/otp_input.
        throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(i)))
    }
}
