/*
 * Builds the search screen's view binding from its layout. It inflates the root, optionally adds
 * it to the parent, then looks up each required child by id in a fixed order and wraps two of them
 * in nested bindings. The lookups are nested, so each runs only after the previous one found its
 * view. The id variable always holds the id currently being looked up, so when a lookup returns
 * null, the exception names that first missing view. INSTANCE is one shared inflater, which works
 * because invoke keeps no state.
 */
package app.renvalia

import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.ui.customViews.BadgeIconButton
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout
import binding.AppBarContentBinding
import com.elnono.tenants.tenantname.databinding.FragmentOrderMenuSearchBinding
import summary.FilterSummaryBinding
import androidx.viewbinding.ViewBindings
import binding.BindingInflater

/**
 * Inflates [FragmentOrderMenuSearchBinding].
 */
class OrderMenuSearchBindingInflater : BindingInflater<FragmentOrderMenuSearchBinding> {
    companion object {
        /**
         * The fragment's bindingInflater returns this instance for every inflation.
         */
        val INSTANCE: OrderMenuSearchBindingInflater = OrderMenuSearchBindingInflater()
    }

    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): FragmentOrderMenuSearchBinding {
        // Inflating with attachToParent false returns the inflated root rather than the parent, so
        // the lookups below search the right tree. Attaching is then done by hand.
        val rootView = layoutInflater.inflate(2131492971, viewGroup, false)
        if (attachToParent) {
            // A null parent with attachToParent true throws here, before any lookup runs.
            viewGroup!!.addView(rootView)
        }
        // Id of the view being looked up, reported when it is missing.
        var id = 2131296315
        // findChildViewById returns null when no descendant has the id, and the nullable cast
        // keeps that null for the check below. A view found with a different class throws
        // ClassCastException instead of the missing-view error.
        val badgeIconButton = ViewBindings.findChildViewById(rootView, 2131296315) as BadgeIconButton?
        if (badgeIconButton != null) {
            id = 2131296416
            val imageButton = ViewBindings.findChildViewById(rootView, 2131296416) as ImageButton?
            if (imageButton != null) {
                id = 2131296579
                val materialCardView = ViewBindings.findChildViewById(rootView, 2131296579) as MaterialCardView?
                if (materialCardView != null) {
                    id = 2131296583
                    val overlay = ViewBindings.findChildViewById<View>(rootView, 2131296583)
                    if (overlay != null) {
                        id = 2131296899
                        val appbarSearchLayout = ViewBindings.findChildViewById<View>(rootView, 2131296899)
                        if (appbarSearchLayout != null) {
                            // The found layout is wrapped by AppBarContentBinding, and the
                            // fragment and dispatcher reach its containerView and contentView
                            // through that wrapper.
                            val appBarContent = AppBarContentBinding.bindList(appbarSearchLayout)
                            id = 2131296905
                            val filterSummaryLayout = ViewBindings.findChildViewById<View>(rootView, 2131296905)
                            if (filterSummaryLayout != null) {
                                // The filter summary layout is wrapped the same way. Its root,
                                // icon, label and tickers are used as the basket card.
                                val filterSummary = FilterSummaryBinding.bind(filterSummaryLayout)
                                id = 2131297021
                                val recyclerView2 = ViewBindings.findChildViewById(rootView, 2131297021) as RecyclerView?
                                if (recyclerView2 != null) {
                                    id = 2131297211
                                    val linearLayout = ViewBindings.findChildViewById(rootView, 2131297211) as LinearLayout?
                                    if (linearLayout != null) {
                                        id = 2131297212
                                        val textView = ViewBindings.findChildViewById(rootView, 2131297212) as PepperTextView?
                                        if (textView != null) {
                                            id = 2131297240
                                            val progressBar = ViewBindings.findChildViewById(rootView, 2131297240) as ProgressBar?
                                            if (progressBar != null) {
                                                id = 2131297310
                                                val materialCardView2 = ViewBindings.findChildViewById(rootView, 2131297310) as MaterialCardView?
                                                if (materialCardView2 != null) {
                                                    id = 2131297311
                                                    val editText = ViewBindings.findChildViewById(rootView, 2131297311) as PepperEditText?
                                                    if (editText != null) {
                                                        id = 2131297312
                                                        val textInputLayout = ViewBindings.findChildViewById(rootView, 2131297312) as PepperTextInputLayout?
                                                        if (textInputLayout != null) {
                                                            id = 2131297566
                                                            val constraintLayout = ViewBindings.findChildViewById(rootView, 2131297566) as ConstraintLayout?
                                                            if (constraintLayout != null) {
                                                                id = 2131297576
                                                                val touchInterceptor = ViewBindings.findChildViewById<View>(rootView, 2131297576)
                                                                if (touchInterceptor != null) {
                                                                    // The views are passed in the same order they were
                                                                    // looked up. The root must be a CoordinatorLayout,
                                                                    // or this cast throws.
                                                                    return FragmentOrderMenuSearchBinding(rootView as CoordinatorLayout, badgeIconButton, imageButton, materialCardView, overlay, appBarContent, filterSummary, recyclerView2, linearLayout, textView, progressBar, materialCardView2, editText, textInputLayout, constraintLayout, touchInterceptor)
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
        // This is reached only after a lookup returned null. getResourceName turns the recorded id
        // into a readable name for the message, so a missing third view reports the third id.
        throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id))
    }
}
