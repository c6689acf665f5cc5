/*
 * Lookup tables that turn an enum ordinal into a small case index for switch statements.
 */
package app.checkout.flow;

import android.os.Parcelable;

import options.OptionKind;

/**
 * Holder for enum ordinal → switch-index mapping tables.
 */
public abstract class EnumSwitchMaps {
    /**
     * Indexed by ordinal; 1 to n are case labels and 0 means no mapped case. Here ordinal 1 gives
     * 1, ordinal 0 gives 2, ordinal 2 gives 3.
     */
    public static final int[] $SwitchMap$options$OptionKind;
    public static final int[] $SwitchMap$app$checkout$flow$InputMode;

    static {
        int[] optionKindMap = new int[OptionKind.values().length];
        // Each write sits in its own try block, so a NoSuchFieldError leaves that slot at 0
        // without stopping the remaining writes.
        try {
            optionKindMap[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            optionKindMap[0] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            optionKindMap[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$options$OptionKind = optionKindMap;
        // InputMode ordinal 0 maps to 1 and ordinal 1 maps to 2.
        int[] inputModeMap = new int[InputMode.values().length];
        try {
            Parcelable.Creator<InputMode> creator = InputMode.CREATOR;
            inputModeMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<InputMode> creator = InputMode.CREATOR;
            inputModeMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$checkout$flow$InputMode = inputModeMap;
    }
}
