/*
 * Builds a lookup table from each PorterDuff.Mode ordinal to a fixed case number from 1 to 18, so
 * code can switch on modes using numbers that don't depend on the enum's runtime order. Each slot
 * is filled in its own try block.
 */
package app.ui.mapping;

import android.graphics.PorterDuff;

public abstract class PorterDuffModeSwitch {
    /**
     * Indexed by Mode.ordinal(); slots for modes not listed below hold 0. For example,
     * table[SRC_OVER.ordinal()] is 4 whatever ordinal SRC_OVER has.
     */
    public static final int[] $SwitchMap$android$graphics$PorterDuff$Mode;

    static {
        // Sized from values() at run time, so every mode the platform defines has an in-range
        // slot.
        int[] modeOrdinals = new int[PorterDuff.Mode.values().length];
        try {
            // NoSuchFieldError is thrown when a named constant doesn't exist in the runtime enum;
            // catching it per entry skips only that mode and keeps class initialization from
            // failing.
            modeOrdinals[PorterDuff.Mode.CLEAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[PorterDuff.Mode.SRC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[PorterDuff.Mode.DST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[PorterDuff.Mode.SRC_OVER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[PorterDuff.Mode.DST_OVER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[PorterDuff.Mode.SRC_IN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[PorterDuff.Mode.DST_IN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[PorterDuff.Mode.SRC_OUT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[PorterDuff.Mode.DST_OUT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[PorterDuff.Mode.SRC_ATOP.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[PorterDuff.Mode.DST_ATOP.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[PorterDuff.Mode.XOR.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[PorterDuff.Mode.DARKEN.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[PorterDuff.Mode.LIGHTEN.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[PorterDuff.Mode.MULTIPLY.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[PorterDuff.Mode.SCREEN.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[PorterDuff.Mode.ADD.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[PorterDuff.Mode.OVERLAY.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$graphics$PorterDuff$Mode = modeOrdinals;
    }
}
