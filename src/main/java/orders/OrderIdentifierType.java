package orders;

/** What pay at table finds an order by: table number, check number or both. */
public enum OrderIdentifierType {
    TABLE("TABLE"),
    CHECK("CHECK"),
    BOTH("BOTH");

    public final String value;

    OrderIdentifierType(String value) {
        this.value = value;
    }
}
