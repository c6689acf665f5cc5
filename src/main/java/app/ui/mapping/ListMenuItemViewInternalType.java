/*
 * Reports com.android.internal.view.menu.ListMenuItemView, resolved with Class.forName when
 * constructed; a thrown exception leaves viewClass null, which getViewClass returns.
 */
package app.ui.mapping;

public final class ListMenuItemViewInternalType extends ViewGroupMapper {
    public final Class viewClass;

    public ListMenuItemViewInternalType() {
        Class c;
        try {
            c = Class.forName("com.android.internal.view.menu.ListMenuItemView");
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
