package payments;

/** How a tip is given: a share of the amount or a fixed value. The code is the backend's value. */
public enum PaymentScheme {
    PERCENT("PERCENT"),
    VALUE("VALUE");

    public final String code;

    PaymentScheme(String code) {
        this.code = code;
    }

    /** Null for a null or unknown code. */
    public static PaymentScheme fromCode(String code) {
        for (PaymentScheme scheme : values()) {
            if (scheme.code.equals(code)) {
                return scheme;
            }
        }
        return null;
    }
}
