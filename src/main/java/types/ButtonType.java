package types;

/** Type of a home module item; the constant name is the backend's value. */
public enum ButtonType {
    ACTION,
    PREORDER,
    TABLE_ORDER,
    CHECK_IN,
    ORDER,
    PENDING_ORDER,
    CURRENT_TAB,
    ALTERNATE_TAB,
    PAY_AT_TABLE,
    BOOK_TABLE,
    BOOK_ROOM,
    MARKETING_URL,
    EXTERNAL_URL,
    SIGN_IN,
    PROFILE,
    LOGOUT,
    MARKETING_OPTIONS,
    MARKETING_LIST,
    MARKETING_OPT_IN_ACCEPT,
    PAPER_LOYALTY,
    FEEDBACK,
    EVENT_DETAILS,
    DISMISS,
    LOCATION_DETAILS;

    /** Null for a null or unknown value. */
    public static ButtonType fromValue(String value) {
        for (ButtonType type : values()) {
            if (type.name().equals(value)) {
                return type;
            }
        }
        return null;
    }

    /**
     * The location service (the backend's key in a location's "services") that a module item of
     * [type] needs, e.g. CHECK_IN needs "checkins"; null for types that need no location service.
     */
    public static String fromItemTypeToService(ButtonType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case CHECK_IN:
                return "checkins";
            case PREORDER:
                return "pre_order";
            case TABLE_ORDER:
                return "order_to_table";
            case PAY_AT_TABLE:
                return "pay_at_table";
            case CURRENT_TAB:
            case ALTERNATE_TAB:
                return "tab";
            default:
                return null;
        }
    }
}
