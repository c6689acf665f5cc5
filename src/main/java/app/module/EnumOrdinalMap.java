package app.module;

import kinds.Kind;

// Maps enum ordinals to the case labels of a switch over Kind.
public abstract class EnumOrdinalMap {
    public static final int[] $SwitchMap$kinds$Kind;

    static {
        int[] ordinals = new int[Kind.values().length];
        // Kind needs at least five constants, or an index here throws an uncaught error. Ordinal 2
        // and ordinals above 4 stay 0, the default case.
        try {
            ordinals[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[4] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kinds$Kind = ordinals;
    }
}
