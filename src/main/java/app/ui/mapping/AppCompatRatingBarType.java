/*
 * Reports AppCompatRatingBar, looked up by name once per instance, while inheriting
 * MenuToggleTransform behavior.
 */
package app.ui.mapping;

import app.reflect.ClassLoaderHelper;

public final class AppCompatRatingBarType extends MenuToggleTransform {
    public final Class ratingBarClass = ClassLoaderHelper.forNameOrNull("androidx.appcompat.widget.AppCompatRatingBar");

    @Override
    public final Class getViewClass() {
        return this.ratingBarClass;
    }
}
