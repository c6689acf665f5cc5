package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class PreOrderMenuBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final BasketSummary basketSummary;

    public PreOrderMenuBinding(FrameLayout rootView, BasketSummary basketSummary) {
        this.rootView = rootView;
        this.basketSummary = basketSummary;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static PreOrderMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pre_order_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PreOrderMenuBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.basket_summary;
            View basketSummaryView = ViewBindings.findChildViewById(rootView, id);
            if (basketSummaryView == null) break missingId;
            id = R.id.count_ticker;
            View basketSummaryCountTicker = ViewBindings.findChildViewById(basketSummaryView, id);
            if (basketSummaryCountTicker == null) break missingId;
            id = R.id.total_ticker;
            View basketSummaryTotalTicker = ViewBindings.findChildViewById(basketSummaryView, id);
            if (basketSummaryTotalTicker == null) break missingId;
            BasketSummary basketSummary = new BasketSummary((MaterialCardView) basketSummaryView, basketSummaryCountTicker, basketSummaryTotalTicker);
            return new PreOrderMenuBinding((FrameLayout) rootView, basketSummary);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static final class BasketSummary {
        public final MaterialCardView root;
        public final View countTicker;
        public final View totalTicker;

        BasketSummary(MaterialCardView root, View countTicker, View totalTicker) {
            this.root = root;
            this.countTicker = countTicker;
            this.totalTicker = totalTicker;
        }
    }
}
