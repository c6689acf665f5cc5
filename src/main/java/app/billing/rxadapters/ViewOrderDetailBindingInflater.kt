/*
 * Inflates the order detail layout and binds its children into FragmentViewOrderDetailOc2Binding.
 * Each required child is looked up by id in a fixed order, and each lookup is nested under the
 * success of the one before. The first missing view ends the search with a NullPointerException
 * naming that view's resource. The binding is built only when all eleven views are found. The
 * fragment uses this object as its bindingInflater.
 */
package app.billing.rxadapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import binding.FragmentViewOrderDetailOc2Binding
import com.google.android.material.card.MaterialCardView
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.ui.customViews.AspectRatioImageView
import androidx.viewbinding.ViewBindings

/**
 * Stateless, so one shared instance serves every inflation.
 */
object ViewOrderDetailBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentViewOrderDetailOc2Binding {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentViewOrderDetailOc2Binding {
        // Always inflated with attachToRoot false, so the returned root is the layout's own top
        // view and not the container.
        val root = inflater.inflate(2131492992, container, false)
        if (attachToParent) {
            // A true attachToParent with a null container throws NullPointerException here.
            container!!.addView(root)
        }
        // Remembers the view being looked up so a missing one can be reported
        var id = 2131296436
        // A view found with the wrong type throws ClassCastException on this cast rather than
        // giving the missing-view error.
        val tvOrderDetailTableNumber = ViewBindings.findChildViewById<View>(root, 2131296436) as PepperTextView?
        if (tvOrderDetailTableNumber != null) {
            // The id is updated before each lookup so that, on failure, it names the view that was
            // not found.
            id = 2131296437
            val tvOrderDetailDate = ViewBindings.findChildViewById<View>(root, 2131296437) as PepperTextView?
            if (tvOrderDetailDate != null) {
                id = 2131296846
                val flLogo = ViewBindings.findChildViewById<View>(root, 2131296846) as MaterialCardView?
                if (flLogo != null) {
                    id = 2131296930
                    val rvOrderDetailItems = ViewBindings.findChildViewById<View>(root, 2131296930) as RecyclerView?
                    if (rvOrderDetailItems != null) {
                        id = 2131296931
                        val rvOrderDetailTotals = ViewBindings.findChildViewById<View>(root, 2131296931) as RecyclerView?
                        if (rvOrderDetailTotals != null) {
                            id = 2131296971
                            val ivRestaurantCover = ViewBindings.findChildViewById<View>(root, 2131296971) as AspectRatioImageView?
                            if (ivRestaurantCover != null) {
                                id = 2131296997
                                val clOrderDetail = ViewBindings.findChildViewById<View>(root, 2131296997) as MaterialCardView?
                                if (clOrderDetail != null) {
                                    id = 2131296998
                                    val clOrderDetailTotal = ViewBindings.findChildViewById<View>(root, 2131296998) as MaterialCardView?
                                    if (clOrderDetailTotal != null) {
                                        id = 2131297085
                                        val scrollView = ViewBindings.findChildViewById<View>(root, 2131297085) as NestedScrollView?
                                        if (scrollView != null) {
                                            id = 2131297272
                                            val resendReceiptBtn = ViewBindings.findChildViewById<View>(root, 2131297272) as PepperButton?
                                            if (resendReceiptBtn != null) {
                                                id = 2131297552
                                                val tvOrderDetailMessageTitle = ViewBindings.findChildViewById<View>(root, 2131297552) as PepperTextView?
                                                if (tvOrderDetailMessageTitle != null) {
                                                    // The root is cast to FrameLayout, so a layout with
                                                    // another root type fails here.
                                                    return FragmentViewOrderDetailOc2Binding(
                                                        root as FrameLayout,
                                                        tvOrderDetailTableNumber,
                                                        tvOrderDetailDate,
                                                        flLogo,
                                                        rvOrderDetailItems,
                                                        rvOrderDetailTotals,
                                                        ivRestaurantCover,
                                                        clOrderDetail,
                                                        clOrderDetailTotal,
                                                        scrollView,
                                                        resendReceiptBtn,
                                                        tvOrderDetailMessageTitle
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
        // Reached only when a lookup returned null; getResourceName turns the last id tried into
        // its package:type/entry name for the message.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(
                    id
                )
            )
        )
    }
}
