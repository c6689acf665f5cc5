/*
 * Reports com.android.internal.widget.ButtonBarLayout, resolved by name when constructed; any
 * exception from the lookup leaves viewClass, and so getViewClass, null.
 */
package app.ui.mapping;

public final class ButtonBarLayoutInternalType extends ViewGroupMapper {
    public final Class viewClass;

    public ButtonBarLayoutInternalType() {
        Class c;
        try {
            c = Class.forName("com.android.internal.widget.ButtonBarLayout");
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
