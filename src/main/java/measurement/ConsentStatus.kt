package measurement

/** The state of one consent setting. */
enum class ConsentStatus {
    UNINITIALIZED,
    POLICY,
    DENIED,
    GRANTED,
}
