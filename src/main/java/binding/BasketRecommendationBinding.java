/*
 * Gives typed access to a card layout whose MaterialCardView root holds an image, a title, a price
 * text and a floating action button. inflate builds the card and passes it to bind, which finds
 * the four children by id in that order and throws for the first one missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class BasketRecommendationBinding implements ViewBinding {
    public final MaterialCardView rootView;
    public final ShapeableImageView imageView;
    public final TextView titleText;
    public final TextView priceText;
    public final FloatingActionButton actionButton;

    public BasketRecommendationBinding(MaterialCardView rootView, ShapeableImageView imageView, TextView titleText, TextView priceText, FloatingActionButton actionButton) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.priceText = priceText;
        this.actionButton = actionButton;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static BasketRecommendationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the card itself. It is added to parent only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.basket_recommendation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BasketRecommendationBinding bind(View rootView) {
        int id;
        // id keeps the last id tried, so if price_text is absent the exception names price_text
        // and actionButton is never looked up.
        missingId: {
            id = R.id.image_view;
            // The result is cast to ShapeableImageView at assignment, so a child of another class
            // under image_view throws ClassCastException.
            ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.price_text;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) break missingId;
            id = R.id.actionButton;
            FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) break missingId;
            // Requires the root view to be a MaterialCardView; otherwise this cast throws
            // ClassCastException.
            return new BasketRecommendationBinding((MaterialCardView) rootView, imageView, titleText, priceText, actionButton);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
