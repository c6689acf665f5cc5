package app.model

/** Kind of a push notification, by the `pepper-type` value it arrives with. */
enum class NotificationType(val key: String) {
    MESSAGE("message"),
    /** Points or stamps were credited to the user; the awards are refreshed. */
    CREDIT("credit"),
}
