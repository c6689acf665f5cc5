/*
 * Reports MaterialRadioButton; the superclass constructor still probes AppCompatRadioButton into
 * viewClass, which this getViewClass ignores.
 */
package app.ui.mapping;

import app.reflect.ClassLoaderHelper;

public final class MaterialRadioButtonType extends AppCompatRadioButtonBaseType {
    public final Class viewClass2 = ClassLoaderHelper.forNameOrNull("com.google.android.material.radiobutton.MaterialRadioButton");

    @Override
    public final Class getViewClass() {
        return this.viewClass2;
    }
}
