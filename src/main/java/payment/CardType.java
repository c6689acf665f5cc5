package payment;

/** Brand of a saved card; the value is what the backend stores. */
public enum CardType {
    VISA("VISA"),
    MASTERCARD("MASTERCARD"),
    AMEX("AMEX");

    public final String value;

    CardType(String value) {
        this.value = value;
    }
}
