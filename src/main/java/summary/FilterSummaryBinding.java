/*
 * Binds the filter summary card layout to typed view fields. inflate builds the layout and hands
 * its root to bind, which looks up nine required children by id and throws naming the first one
 * absent. The card root serves as getRoot. The fields ticker and quantityTicker hold the same view
 * as countTicker, and totalTicker holds the same view as priceTicker.
 */
package summary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.card.MaterialCardView;
import com.robinhood.ticker.TickerView;

import androidx.viewbinding.ViewBinding;

public final class FilterSummaryBinding implements ViewBinding {
    public final MaterialCardView card;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final TextView messageText;
    public final ImageView icon;
    public final ImageView minus;
    public final TickerView countTicker;
    public final TickerView ticker;
    public final ImageView plus;
    public final TextView label;
    public final TickerView priceTicker;
    public final TickerView quantityTicker;
    public final TickerView totalTicker;

    /**
     * Ten views come in, and the three extra fields are filled from two of them.
     */
    public FilterSummaryBinding(MaterialCardView card, ProgressBar progressBar, TextView titleText, TextView messageText, ImageView icon, ImageView minus, TickerView countTicker, ImageView plus, TextView label, TickerView priceTicker) {
        this.card = card;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.messageText = messageText;
        this.icon = icon;
        this.minus = minus;
        this.countTicker = countTicker;
        this.ticker = countTicker;
        this.plus = plus;
        this.label = label;
        this.priceTicker = priceTicker;
        this.quantityTicker = countTicker;
        this.totalTicker = priceTicker;
    }

    @Override
    public MaterialCardView getRoot() {
        return card;
    }

    public static FilterSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root rather than parent, so bind
        // always receives the card; attaching is then done by hand only when asked.
        View root = inflater.inflate(R.layout.filter_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FilterSummaryBinding bind(View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id at the view that was
        // missing. For example, if the icon is absent, id is R.id.icon and the exception names
        // that resource.
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) break missingId;
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;
            id = R.id.minus;
            ImageView minus = ViewBindings.findChildViewById(rootView, id);
            if (minus == null) break missingId;
            id = R.id.count_ticker;
            TickerView countTicker = ViewBindings.findChildViewById(rootView, id);
            if (countTicker == null) break missingId;
            id = R.id.plus;
            ImageView plus = ViewBindings.findChildViewById(rootView, id);
            if (plus == null) break missingId;
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) break missingId;
            id = R.id.price_ticker;
            TickerView priceTicker = ViewBindings.findChildViewById(rootView, id);
            if (priceTicker == null) break missingId;
            // The layout's root must be a MaterialCardView, or this cast fails with
            // ClassCastException.
            return new FilterSummaryBinding((MaterialCardView) rootView, progressBar, titleText, messageText, icon, minus, countTicker, plus, label, priceTicker);
        }
        // Reached only by a break out of the block above, once some required child was not found.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
