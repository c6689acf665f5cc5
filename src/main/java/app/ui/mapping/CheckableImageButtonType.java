/*
 * Reports Material's CheckableImageButton; the inherited imageButtonClass is still resolved at
 * construction, but getViewClass ignores it.
 */
package app.ui.mapping;

import app.reflect.ClassLoaderHelper;

public final class CheckableImageButtonType extends AppCompatImageButtonType {
    public final Class checkableImageButtonClass = ClassLoaderHelper.forNameOrNull("com.google.android.material.internal.CheckableImageButton");

    @Override
    public final Class getViewClass() {
        return this.checkableImageButtonClass;
    }
}
