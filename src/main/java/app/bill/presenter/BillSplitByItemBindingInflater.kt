/*
 * Inflates the split-by-item screen layout and binds its ten required child views into a
 * FragmentBillSplitByItemBinding, packaged as a three-argument function object. invoke inflates
 * the layout without attaching it, adds it to the parent only when asked, then looks up each child
 * in a fixed order. The first lookup that finds nothing stops the chain, and that view's resource
 * name is reported in a NullPointerException. BillSplitByItemFragment returns the shared INSTANCE
 * as its bindingInflater.
 */
package app.bill.presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.functions.Function3
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.databinding.FragmentBillSplitByItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The constructor arguments only describe the referenced inflate function to
 * FunctionReferenceImpl; invoke never reads them.
 */
class BillSplitByItemBindingInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function3<Any?, Any?, Any?, Any?> {

    /**
     * The untyped arguments are cast in the order inflater, parent, attach flag, so an argument of
     * the wrong type throws ClassCastException.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val inflater = o as LayoutInflater
        val group = o1 as ViewGroup?
        val attachToParent = o2 as Boolean
        // Passing false here makes inflate return the layout's own root rather than the parent, so
        // every lookup below searches only the new tree.
        val view: View = inflater.inflate(2131492947, group, false)
        if (attachToParent) {
            // Attaching needs a parent, so a null group with the flag set throws here.
            group!!.addView(view)
        }
        // Id of the view being looked up, reported when it is missing.
        var id = 2131296479
        // Before each lookup, id is set to the view about to be searched for, so a null result
        // leaves id naming exactly the missing view; later lookups run only after all earlier ones
        // succeed.
        val layout = ViewBindings.findChildViewById<View>(view, 2131296479) as LinearLayout?
        if (layout != null) {
            id = 2131296542
            val button = ViewBindings.findChildViewById<View>(view, 2131296542) as PepperButton?
            if (button != null) {
                id = 2131296567
                val button1 = ViewBindings.findChildViewById<View>(view, 2131296567) as PepperButton?
                if (button1 != null) {
                    id = 2131296982
                    val view1 = ViewBindings.findChildViewById<View>(view, 2131296982) as RecyclerView?
                    if (view1 != null) {
                        id = 2131296983
                        val view2 = ViewBindings.findChildViewById<View>(view, 2131296983) as MaterialCardView?
                        if (view2 != null) {
                            id = 2131297150
                            val view3 = ViewBindings.findChildViewById<View>(view, 2131297150) as RecyclerView?
                            if (view3 != null) {
                                id = 2131297151
                                val view4 = ViewBindings.findChildViewById<View>(view, 2131297151) as MaterialCardView?
                                if (view4 != null) {
                                    id = 2131297152
                                    val view5 = ViewBindings.findChildViewById<View>(view, 2131297152) as PepperTextView?
                                    if (view5 != null) {
                                        id = 2131297240
                                        val bar = ViewBindings.findChildViewById<View>(view, 2131297240) as ProgressBar?
                                        if (bar != null) {
                                            id = 2131297305
                                            val view6 = ViewBindings.findChildViewById<View>(view, 2131297305) as NestedScrollView?
                                            if (view6 != null) {
                                                // The root is cast to FrameLayout, so the layout's
                                                // root element must be a FrameLayout.
                                                return FragmentBillSplitByItemBinding(view as FrameLayout, layout, button, button1, view1,
                                                        view2, view3, view4, view5, bar, view6)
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
        // This is reached only when some lookup returned null, and id still holds that view's id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        @JvmField
        val INSTANCE = BillSplitByItemBindingInflater(3, FragmentBillSplitByItemBinding::class.java, "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/elnono/tenants/tenantname/databinding/FragmentBillSplitByItemBinding;",
            0)
    }
}
