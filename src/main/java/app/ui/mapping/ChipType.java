/*
 * Reports Material's Chip class, looked up by name once per instance, with ChipBase behavior.
 */
package app.ui.mapping;

import app.reflect.ClassLoaderHelper;

public final class ChipType extends ChipBase {
    public final Class viewClass = ClassLoaderHelper.forNameOrNull("com.google.android.material.chip.Chip");

    @Override
    public final Class getViewClass() {
        return this.viewClass;
    }
}
