/*
 * Maps ViewAnimator directly, inheriting FrameLayoutType's container behavior.
 */
package app.ui.mapping;

import android.widget.ViewAnimator;

public class ViewAnimatorType extends FrameLayoutType {
    @Override
    public Class getViewClass() {
        return ViewAnimator.class;
    }
}
