package types;

/**
 * Ordering scenario of an order or a module item; the constant name is the backend's value. The
 * checkout's dialogs branch on the ordinal: 3 is PREORDER and 5 ORDER_TO_TABLE.
 */
public enum OrderScenario {
    TAB("TAB"),
    TABLE("TABLE"),
    PAYATPOS("PAYATPOS"),
    PREORDER("PREORDER"),
    DEFAULT("DEFAULT"),
    ORDER_TO_TABLE("ORDER_TO_TABLE");

    public final String value;

    OrderScenario(String value) {
        this.value = value;
    }
}
