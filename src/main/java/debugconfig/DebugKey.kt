package debugconfig

/** A value the debug settings can override for this install, such as the layout shown. */
enum class DebugKey {
    /** Id of the layout screen to load instead of the tenant's active one. */
    ACTIVE_LAYOUT_ID,
}
