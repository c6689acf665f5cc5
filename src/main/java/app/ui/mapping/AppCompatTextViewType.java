/*
 * Reports AppCompatTextView with EditTextBase behavior; MaterialTextViewType overrides the result
 * with its own class.
 */
package app.ui.mapping;

import androidx.appcompat.widget.AppCompatTextView;

public class AppCompatTextViewType extends EditTextBase {
    public final Class viewClass;

    public AppCompatTextViewType() {
        Class c;
        try {
            c = AppCompatTextView.class;
            // Class.forName on the literal's own name only probes loading; its result is dropped
            // and any exception leaves viewClass null.
            Class<?> _init_check = Class.forName(c.getName());
        } catch (Exception e) {
            c = null;
        }
        this.viewClass = c;
    }

    @Override
    public Class getViewClass() {
        return this.viewClass;
    }
}
