/*
 * Builds a table from ModuleCategory ordinals to dense case numbers 1 to 5, so a switch over a
 * category can use small integer labels. Ordinals that are not listed stay 0, which falls to the
 * switch's default branch.
 */
package app.home;

import types.ModuleCategory;

// Maps ModuleKind ordinals to switch case labels.
public abstract class CategorySwitchMap {
    public static final int[] $SwitchMap$modules$ModuleKind;

    static {
        // The table is sized by the enum's value count, so any ordinal indexes it; for example,
        // ordinal 8 maps to case 2 and ordinal 0 to 0.
        int[] mapping = new int[ModuleCategory.values().length];
        try {
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[8] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[9] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$modules$ModuleKind = mapping;
    }
}
