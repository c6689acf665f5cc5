/*
 * Holds a LinearLayout root, a nested filter summary binding and a primary button, all passed in
 * ready-made; nothing here looks views up by id.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import com.elnono.base.ui.custom_views.PepperButton;

import summary.FilterSummaryBinding;
import androidx.viewbinding.ViewBinding;

public final class ButtonBarBinding implements ViewBinding {
    public ButtonBarBinding(final LinearLayout rootView,
                            final FilterSummaryBinding filterSummary,
                            final PepperButton primaryButton) {
        this.rootView = rootView;
        this.filterSummary = filterSummary;
        this.primaryButton = primaryButton;
    }

    public final LinearLayout rootView;

    /**
     * A nested binding object rather than a view, so the summary's own views are reached through
     * it.
     */
    public final FilterSummaryBinding filterSummary;

    public final PepperButton primaryButton;

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
