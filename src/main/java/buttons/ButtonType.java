package buttons;

/** Action of a button on a location's details; the constant name is the backend's action. */
public enum ButtonType {
    CHECKIN,
    MENU,
    ORDER,
    TABS,
    BOOKING,
    PROMO,
    LINK;

    /** Null for a null or unknown action; underscores don't count ("CHECK_IN" is {@link #CHECKIN}). */
    public static ButtonType fromAction(String action) {
        for (ButtonType type : values()) {
            if (action != null && type.name().equals(action.replace("_", ""))) {
                return type;
            }
        }
        return null;
    }
}
