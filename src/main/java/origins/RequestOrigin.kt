package origins

/** Where a location selection was started from. */
enum class RequestOrigin {
    TABS,
}
