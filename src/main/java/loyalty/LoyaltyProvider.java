package loyalty;

/** The tenant's loyalty provider; the constant name is the backend's value. */
public enum LoyaltyProvider {
    SQUARE,
    COMTREX
}
