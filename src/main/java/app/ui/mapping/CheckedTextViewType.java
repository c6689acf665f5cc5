/*
 * Maps the platform CheckedTextView, returned directly, onto EditTextBase behavior.
 */
package app.ui.mapping;

import android.widget.CheckedTextView;

public class CheckedTextViewType extends EditTextBase {
    @Override
    public Class getViewClass() {
        return CheckedTextView.class;
    }
}
