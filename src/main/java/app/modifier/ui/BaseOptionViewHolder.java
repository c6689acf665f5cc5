/*
 * Abstract view holder for option rows. Subclasses inflate their layout through either
 * constructor, both of which pass the inflater on to BaseViewHolder. Each subclass exposes the
 * row's widgets through the abstract getters: the compound button, the shaped image, two icons, a
 * ticker, a label and a text view. Code that binds option data can then reach every widget without
 * knowing the concrete layout.
 */
package app.modifier.ui;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.robinhood.ticker.TickerView;

import binding.BindingInflater;
import kotlin.jvm.functions.Function3;
import recycler.BaseViewHolder;

/**
 * Base ViewHolder for option items.
 */
public abstract class BaseOptionViewHolder extends BaseViewHolder {

    /**
     * Takes a BindingInflater; the other constructor accepts a plain three-argument inflate
     * function instead.
     */
    public BaseOptionViewHolder(ViewGroup parent, BindingInflater bindingInflater) {
        super(parent, bindingInflater);
    }

    /**
     * For the option rows, whose inflaters are plain (inflater, parent, attach) functions.
     */
    public BaseOptionViewHolder(ViewGroup parent, Function3 inflater) {
        super(parent, inflater);
    }

    public static final int DEFAULT_MODE = 0;

    public abstract CompoundButton getButton();

    public abstract ShapeableImageView getImage();

    public abstract ImageView getPrimaryIcon();

    public abstract ImageView getSecondaryIcon();

    public abstract TickerView getTicker();

    public abstract PepperTextView getLabel();

    public abstract TextView getTextView();
}
