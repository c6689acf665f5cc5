/*
 * Reports the platform android.widget.ActionMenuView, found by name when constructed; if
 * Class.forName throws, viewClass stays null and getViewClass returns null.
 */
package app.ui.mapping;

public final class ActionMenuViewInternalType extends ViewGroupMapper {
    public final Class viewClass;

    public ActionMenuViewInternalType() {
        Class c;
        try {
            c = Class.forName("android.widget.ActionMenuView");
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
