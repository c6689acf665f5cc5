/*
 * Binds the order detail layout: a scrolling view holding a logo card, a cover image, title, date
 * and table texts, two cards holding the item and total lists, and a resend-receipt button. bind
 * searches for each view by ID, setting id before each search so the failure path names the first
 * missing one; otherwise it builds the binding from the cast root. Field names and IDs differ, so
 * the pairing in bind is the reference for which view a field holds.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.AspectRatioImageView;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class FragmentViewOrderDetailOc2Binding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * Found under the order_scroll ID.
     */
    public final NestedScrollView scrollView;
    public final MaterialCardView flLogo;
    public final AspectRatioImageView ivRestaurantCover;
    /**
     * title_text, booking_time and booking_table fill tvOrderDetailMessageTitle, tvOrderDetailDate
     * and tvOrderDetailTableNumber, in that order.
     */
    public final PepperTextView tvOrderDetailMessageTitle;
    public final PepperTextView tvOrderDetailDate;
    public final PepperTextView tvOrderDetailTableNumber;
    public final MaterialCardView clOrderDetail;
    /**
     * The items list comes from items_list and the totals list below comes from items_totals; both
     * are RecyclerViews, so mixing up the IDs would still compile.
     */
    public final RecyclerView rvOrderDetailItems;
    public final MaterialCardView clOrderDetailTotal;
    public final RecyclerView rvOrderDetailTotals;
    public final PepperButton resendReceiptBtn;

    /**
     * Argument order is unlike field order and repeats types: three PepperTextViews, two
     * RecyclerViews and three MaterialCardViews. A swap therefore compiles but binds the wrong
     * view.
     */
    public FragmentViewOrderDetailOc2Binding(FrameLayout rootView, PepperTextView tvOrderDetailTableNumber, PepperTextView tvOrderDetailDate, MaterialCardView flLogo, RecyclerView rvOrderDetailItems, RecyclerView rvOrderDetailTotals, AspectRatioImageView ivRestaurantCover, MaterialCardView clOrderDetail, MaterialCardView clOrderDetailTotal, NestedScrollView scrollView, PepperButton resendReceiptBtn, PepperTextView tvOrderDetailMessageTitle) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.flLogo = flLogo;
        this.ivRestaurantCover = ivRestaurantCover;
        this.tvOrderDetailMessageTitle = tvOrderDetailMessageTitle;
        this.tvOrderDetailDate = tvOrderDetailDate;
        this.tvOrderDetailTableNumber = tvOrderDetailTableNumber;
        this.clOrderDetail = clOrderDetail;
        this.rvOrderDetailItems = rvOrderDetailItems;
        this.clOrderDetailTotal = clOrderDetailTotal;
        this.rvOrderDetailTotals = rvOrderDetailTotals;
        this.resendReceiptBtn = resendReceiptBtn;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentViewOrderDetailOc2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with parent so it gets layout parameters, but not attached until addView runs,
        // and only if requested.
        View root = inflater.inflate(R.layout.fragment_view_order_detail_oc2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentViewOrderDetailOc2Binding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.order_scroll;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingId;
            // flLogo is a MaterialCardView found under the header_logo ID.
            id = R.id.header_logo;
            MaterialCardView flLogo = ViewBindings.findChildViewById(rootView, id);
            if (flLogo == null) break missingId;
            id = R.id.location_cover;
            AspectRatioImageView ivRestaurantCover = ViewBindings.findChildViewById(rootView, id);
            if (ivRestaurantCover == null) break missingId;
            id = R.id.title_text;
            PepperTextView tvOrderDetailMessageTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderDetailMessageTitle == null) break missingId;
            id = R.id.booking_time;
            PepperTextView tvOrderDetailDate = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderDetailDate == null) break missingId;
            id = R.id.booking_table;
            PepperTextView tvOrderDetailTableNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderDetailTableNumber == null) break missingId;
            id = R.id.order_detail_card;
            MaterialCardView clOrderDetail = ViewBindings.findChildViewById(rootView, id);
            if (clOrderDetail == null) break missingId;
            id = R.id.items_list;
            RecyclerView rvOrderDetailItems = ViewBindings.findChildViewById(rootView, id);
            if (rvOrderDetailItems == null) break missingId;
            id = R.id.order_detail_totals_card;
            MaterialCardView clOrderDetailTotal = ViewBindings.findChildViewById(rootView, id);
            if (clOrderDetailTotal == null) break missingId;
            id = R.id.items_totals;
            RecyclerView rvOrderDetailTotals = ViewBindings.findChildViewById(rootView, id);
            if (rvOrderDetailTotals == null) break missingId;
            id = R.id.resend_receipt_btn;
            PepperButton resendReceiptBtn = ViewBindings.findChildViewById(rootView, id);
            if (resendReceiptBtn == null) break missingId;
            // The root must be a FrameLayout; otherwise this cast throws ClassCastException after
            // all the lookups have passed.
            return new FragmentViewOrderDetailOc2Binding((FrameLayout) rootView, tvOrderDetailTableNumber, tvOrderDetailDate, flLogo, rvOrderDetailItems, rvOrderDetailTotals, ivRestaurantCover, clOrderDetail, clOrderDetailTotal, scrollView, resendReceiptBtn, tvOrderDetailMessageTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the resource in its package:type/name form rather than giving the raw
        // int.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
