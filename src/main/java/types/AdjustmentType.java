package types;

/** Kind of an order adjustment; the constant name is the backend's value. */
public enum AdjustmentType {
    DISCOUNT,
    TIP,
    CHARGE,
    PERCENT,
    QUANTITY
}
