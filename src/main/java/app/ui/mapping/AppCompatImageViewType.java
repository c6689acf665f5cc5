/*
 * Reports AppCompatImageView, resolved by name per instance; OverflowMenuButtonType and
 * PreferenceImageViewType replace it with their own classes.
 */
package app.ui.mapping;

import app.reflect.ClassLoaderHelper;

public class AppCompatImageViewType extends ImageViewBase2 {
    public final Class imageViewClass = ClassLoaderHelper.forNameOrNull("androidx.appcompat.widget.AppCompatImageView");

    @Override
    public Class getViewClass() {
        return this.imageViewClass;
    }
}
