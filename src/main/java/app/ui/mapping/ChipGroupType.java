/*
 * Reports Material's ChipGroup by name; the ProbedViewType superclass still runs its own probe at
 * construction.
 */
package app.ui.mapping;

import app.reflect.ClassLoaderHelper;

public final class ChipGroupType extends ProbedViewType {
    public final Class chipGroupClass = ClassLoaderHelper.forNameOrNull("com.google.android.material.chip.ChipGroup");

    @Override
    public final Class getViewClass() {
        return this.chipGroupClass;
    }
}
