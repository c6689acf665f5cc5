/*
 * Reports Material's SwitchMaterial, resolved by name through ClassLoaderHelper once per instance,
 * with SwitchBase behavior.
 */
package app.ui.mapping;

import app.reflect.ClassLoaderHelper;

public final class SwitchMaterialType extends SwitchBase {
    public final Class viewClass = ClassLoaderHelper.forNameOrNull("com.google.android.material.switchmaterial.SwitchMaterial");

    @Override
    public final Class getViewClass() {
        return this.viewClass;
    }
}
