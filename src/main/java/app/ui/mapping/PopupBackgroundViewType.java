/*
 * Reports PopupWindow$PopupBackgroundView, a nested platform class found with Class.forName at
 * construction; an exception from the lookup leaves viewClass null.
 */
package app.ui.mapping;

public final class PopupBackgroundViewType extends FrameLayoutType {
    public final Class viewClass;

    public PopupBackgroundViewType() {
        Class c;
        try {
            c = Class.forName("android.widget.PopupWindow$PopupBackgroundView");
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
