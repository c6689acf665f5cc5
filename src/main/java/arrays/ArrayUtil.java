package arrays;

/** Defensive copies of key material, so callers never share the backing array. */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    /** A copy of {@code data}, or null for null. */
    public static byte[] copyOf(byte[] data) {
        return data == null ? null : data.clone();
    }
}
