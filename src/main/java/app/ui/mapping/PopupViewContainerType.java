/*
 * Reports PopupWindow$PopupViewContainer, looked up by nested-class name at construction; a failed
 * lookup leaves viewClass null, which getViewClass passes on.
 */
package app.ui.mapping;

public final class PopupViewContainerType extends FrameLayoutType {
    public final Class viewClass;

    public PopupViewContainerType() {
        Class c;
        try {
            c = Class.forName("android.widget.PopupWindow$PopupViewContainer");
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
