/*
 * Reports android.widget.DayPickerView, resolved with Class.forName in the constructor; if that
 * throws, viewClass is null and getViewClass returns null too.
 */
package app.ui.mapping;

import app.ui.mapping.ViewGroupMapper;

public final class DayPickerViewType extends ViewGroupMapper {
    public final Class viewClass;

    public DayPickerViewType() {
        Class c;
        try {
            c = Class.forName("android.widget.DayPickerView");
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
