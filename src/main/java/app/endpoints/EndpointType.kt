package app.endpoints

/**
 * The backend's API groups, one per service interface of `app.api`; the debug settings can point
 * each one at its own base URL.
 */
enum class EndpointType {
    APP_LAYOUT,
    CARDS,
    CHECKIN,
    LOCATION_SETTINGS,
    LOCATIONS,
    LOYALTY,
    MENU,
    ORDERS,
    REFERRAL,
    TIME_SLOTS,
    USERS,
    VERSION,
    VOUCHERS,
}
