/*
 * Reports AppCompatImageButton, resolved by name per instance; CheckableImageButtonType overrides
 * getViewClass to return its own class instead.
 */
package app.ui.mapping;

import app.reflect.ClassLoaderHelper;

public class AppCompatImageButtonType extends ImageViewBase {
    public final Class imageButtonClass = ClassLoaderHelper.forNameOrNull("androidx.appcompat.widget.AppCompatImageButton");

    @Override
    public Class getViewClass() {
        return this.imageButtonClass;
    }
}
