package binding;

import android.view.View;

import com.elnono.base.ui.custom_views.PepperTextView;

import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    public TextPairBinding(final PepperTextView title,
                           final PepperTextView subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public final PepperTextView title;

    public final PepperTextView subTitle;

    /** The second text of the pair; the account section rows read it as their only text. */
    public final PepperTextView getSubtitleText() {
        return subTitle;
    }

    /**
     * Returns title, so the pair's root is the title view itself, not a shared parent.
     */
    @Override
    public final View getRoot() {
        return title;
    }
}
