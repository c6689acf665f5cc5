package util;

/**
 * The int codes of the model's string-backed types. A type with count entries has the codes
 * 1 to count, in the order its switch gives them names.
 */
public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static int[] values(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    /** The 0-based position of code (one of 1 to count) among its type's codes. */
    public static int ordinalOf(int code) {
        return code - 1;
    }

    /** {@link #ordinalOf(int)} under the name the decompiled switches call it by. */
    public static int ordinal(int code) {
        return ordinalOf(code);
    }
}
