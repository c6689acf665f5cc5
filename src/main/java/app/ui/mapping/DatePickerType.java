/*
 * Maps the platform DatePicker directly, with FrameLayoutType's inherited behavior.
 */
package app.ui.mapping;

import android.widget.DatePicker;

public final class DatePickerType extends FrameLayoutType {
    @Override
    public final Class getViewClass() {
        return DatePicker.class;
    }
}
