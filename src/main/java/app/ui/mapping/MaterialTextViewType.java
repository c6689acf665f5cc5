/*
 * Reports MaterialTextView from viewClass3; the inherited AppCompatTextView probe still runs, but
 * its viewClass is not returned.
 */
package app.ui.mapping;

import app.reflect.ClassLoaderHelper;

public final class MaterialTextViewType extends AppCompatTextViewType {
    public final Class viewClass3 = ClassLoaderHelper.forNameOrNull("com.google.android.material.textview.MaterialTextView");

    @Override
    public final Class getViewClass() {
        return this.viewClass3;
    }
}
