package types;

/** Action of a module item of type ACTION: matched by name, then by aliases. */
public enum ItemAction {
    LOCATIONS,
    LOCATION_DETAILS,
    PREORDER,
    TABLE_ORDER,
    CHECK_IN,
    PROFILE,
    LOGIN(new String[] {"SIGN_IN"}),
    LOGOUT,
    MARKETING_OPTIONS,
    MARKETING_LIST,
    MARKETING_OPT_IN_ACCEPT,
    MARKETING_OPT_IN_DECLINE,
    PAPER_LOYALTY,
    EVENT_DETAILS,
    FEEDBACK,
    UNKNOWN;

    public final String[] aliases;

    ItemAction() {
        this(null);
    }

    ItemAction(String[] aliases) {
        this.aliases = aliases;
    }
}
