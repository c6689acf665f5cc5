/*
 * Reports com.android.internal.widget.NumericTextView, resolved with Class.forName at
 * construction; if it throws, numericTextClass stays null and getViewClass returns null.
 */
package app.ui.mapping;

public final class NumericTextViewType extends EditTextBase {
    public final Class numericTextClass;

    public NumericTextViewType() {
        Class c;
        try {
            c = Class.forName("com.android.internal.widget.NumericTextView");
        } catch (Exception e) {
            c = null;
        }
        this.numericTextClass = c;
    }

    @Override
    public final Class getViewClass() {
        return this.numericTextClass;
    }
}
