/*
 * Reports the DecorView class from com.android.internal.policy, found by name at construction; a
 * lookup exception leaves viewClass and getViewClass null.
 */
package app.ui.mapping;

import app.ui.mapping.ViewGroupMapper;

public final class DecorViewType extends ViewGroupMapper {
    public final Class viewClass;

    public DecorViewType() {
        Class c;
        try {
            c = Class.forName("com.android.internal.policy.DecorView");
        } catch (Exception e) {
            c = null;
        }
        this.viewClass = c;
    }

    @Override
    public final Class getViewClass() {
        return this.viewClass;
    }
}
