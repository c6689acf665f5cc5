package text;

public final class StringUtils {
    /** Orientation type of a division that names none: 3, layered. */
    public static final int defaultOrientation = 3;

    private StringUtils() {
    }

    /** True for null, empty or whitespace-only text (see {@link TextChecks#isBlank}). */
    public static boolean isBlank(CharSequence value) {
        return TextChecks.isBlank(value);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
