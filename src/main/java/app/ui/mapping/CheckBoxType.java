/*
 * Maps android.widget.CheckBox directly, so no name lookup is needed.
 */
package app.ui.mapping;

import android.widget.CheckBox;

public class CheckBoxType extends CheckBoxBase {
    @Override
    public Class getViewClass() {
        return CheckBox.class;
    }
}
