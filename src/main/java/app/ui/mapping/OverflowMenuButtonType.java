/*
 * Reports ActionMenuPresenter$OverflowMenuButton, a nested class named with '$'; the inherited
 * AppCompatImageView lookup still runs but is not returned.
 */
package app.ui.mapping;

import app.reflect.ClassLoaderHelper;

public final class OverflowMenuButtonType extends AppCompatImageViewType {
    public final Class overflowButtonClass = ClassLoaderHelper.forNameOrNull("androidx.appcompat.widget.ActionMenuPresenter$OverflowMenuButton");

    @Override
    public final Class getViewClass() {
        return this.overflowButtonClass;
    }
}
