/*
 * Maps android.widget.EditText directly; the rest of the behavior comes from EditTextBase.
 */
package app.ui.mapping;

import android.widget.EditText;

public class EditTextType extends EditTextBase {
    @Override
    public Class getViewClass() {
        return EditText.class;
    }
}
