/*
 * Reports the AndroidX ActionMenuView class, looked up by name once per instance through
 * ClassLoaderHelper.forNameOrNull.
 */
package app.ui.mapping;

import app.reflect.ClassLoaderHelper;

public final class ActionMenuViewType extends ActionViewBase {
    public final Class actionMenuViewClass = ClassLoaderHelper.forNameOrNull("androidx.appcompat.widget.ActionMenuView");

    @Override
    public final Class getViewClass() {
        return this.actionMenuViewClass;
    }
}
