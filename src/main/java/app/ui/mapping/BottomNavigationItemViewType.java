/*
 * Reports the Material BottomNavigationItemView, resolved by name at construction, with
 * FrameLayoutType behavior; a failed lookup leaves viewClass and getViewClass null.
 */
package app.ui.mapping;

public final class BottomNavigationItemViewType extends FrameLayoutType {
    public final Class viewClass;

    public BottomNavigationItemViewType() {
        Class c;
        try {
            c = Class.forName("com.google.android.material.bottomnavigation.BottomNavigationItemView");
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
