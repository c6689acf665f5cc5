package types;

/** Ordering scenario of an order or a module item; the constant name is the backend's value. */
public enum OrderScenario {
    PREORDER("PREORDER"),
    ORDER_TO_TABLE("ORDER_TO_TABLE"),
    TAB("TAB"),
    TABLE("TABLE"),
    PAYATPOS("PAYATPOS"),
    DEFAULT("DEFAULT");

    public final String value;

    OrderScenario(String value) {
        this.value = value;
    }
}
