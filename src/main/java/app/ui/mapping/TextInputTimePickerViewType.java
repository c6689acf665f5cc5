/*
 * Reports android.widget.TextInputTimePickerView, found with Class.forName in the constructor; an
 * exception leaves viewClass null, and getViewClass returns that.
 */
package app.ui.mapping;

public final class TextInputTimePickerViewType extends TimePickerBase {
    public final Class viewClass;

    public TextInputTimePickerViewType() {
        Class c;
        try {
            c = Class.forName("android.widget.TextInputTimePickerView");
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
