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
}
