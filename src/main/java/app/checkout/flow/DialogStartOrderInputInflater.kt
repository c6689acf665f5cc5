/*
 * Inflates the start-order input dialog layout and wraps it in a DialogStartOrderInputBinding. It
 * looks up each required child view by id and throws a NullPointerException naming the first one
 * that is missing. INSTANCE is the shared function object. The companion's inflater adapts it to
 * the BindingInflater interface, so both entry points inflate in the same way. invoke always
 * inflates the layout detached and attaches it to the parent afterwards, only when asked to.
 */
package app.checkout.flow

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.databinding.DialogStartOrderInputBinding
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout
import kotlin.jvm.internal.FunctionReferenceImpl
import binding.BindingInflater

class DialogStartOrderInputInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int)
    :
    Function3<LayoutInflater, ViewGroup?, Boolean, DialogStartOrderInputBinding> {

    companion object {
        /** [INSTANCE] as the [BindingInflater] the start-order dialog is built with. */
        @JvmField
        val inflater: BindingInflater<DialogStartOrderInputBinding> =
            object : BindingInflater<DialogStartOrderInputBinding> {
                // Forwards to INSTANCE, so callers holding the BindingInflater get exactly the
                // same result as calling INSTANCE directly.
                override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): DialogStartOrderInputBinding =
                    INSTANCE.invoke(p0, p1, p2)
            }

        /**
         * The arguments give an arity of 3, the binding class, the method name "inflate" and its
         * JVM signature; invoke below works without reading any of them.
         */
        @JvmField
        val INSTANCE = DialogStartOrderInputInflater(
                3,
                DialogStartOrderInputBinding::class.java,
                "inflate",
                "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/elnono/tenants/tenantname/databinding/DialogStartOrderInputBinding;",
                0,
        )
    }

    override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): DialogStartOrderInputBinding {
        // Passing false makes inflate return the layout's own root view rather than the parent,
        // which the binding needs as its root.
        val rootView = p0.inflate(R.layout.dialog_start_order_input, p1, false)
        // When p2 is true, p1 must be non-null or p1!! throws. The view is added before any
        // lookup, so it stays attached even if a lookup below throws.
        if (p2) {
            p1!!.addView(rootView)
        }
        // The id of the view being looked up is kept so a missing one can be reported by name
        var id = R.id.submit
        // Each lookup that returns null leaves run early with id still set to the view that
        // failed. Example: if label is missing, the first four views are found and id ends as
        // R.id.label. A complete set of views returns from invoke inside the block.
        run {
            val submit: PepperEditText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.submit) ?: return@run
            id = R.id.submit_wrapper
            val submitWrapper: PepperTextInputLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.submit_wrapper) ?: return@run
            id = R.id.confirm_button
            val confirmButton: LinearLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.confirm_button) ?: return@run
            id = R.id.continue_button
            val continueButton: PepperButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.continue_button) ?: return@run
            id = R.id.label
            val label: PepperTextView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.label) ?: return@run
            id = R.id.progress
            val progress: ProgressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.progress) ?: return@run
            id = R.id.table_number
            val tableNumber: PepperEditText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.table_number) ?: return@run
            id = R.id.table_number_wrapper
            val tableNumberWrapper: PepperTextInputLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.table_number_wrapper) ?: return@run
            id = R.id.title
            val title: CustomFontTextView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.title) ?: return@run
            // The layout root must be a FrameLayout or this cast throws. The arguments follow the
            // binding constructor's order.
            return DialogStartOrderInputBinding(
                    rootView as FrameLayout,
                    submit,
                    submitWrapper,
                    confirmButton,
                    continueButton,
                    label,
                    progress,
                    tableNumber,
                    tableNumberWrapper,
                    title,
            )
        }
        // Reached only after a failed lookup. getResourceName turns the numeric id into its full
        // package:type/entry name for the message.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
