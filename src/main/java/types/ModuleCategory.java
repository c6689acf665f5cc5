package types;

/** Kind of a home module; the constant name is the backend's module type. */
public enum ModuleCategory {
    AWARDS,
    LOYALTY,
    LOYALTY_BALANCE,
    MARKETING,
    MAPS,
    FAVOURITES,
    STATIC,
    SECRET_DJ,
    PRIMARY_ACTION,
    CTA,
    /** A carousel of items loaded from the module's own source. */
    REMOTE,
    /** A carousel of link items. */
    LINK,
    /** A carousel of banners shown two at a time. */
    DOUBLE_BANNER
}
