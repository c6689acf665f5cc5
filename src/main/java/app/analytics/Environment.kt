package app.analytics

/**
 * The backend environment a build talks to; [value] is its name in the `environment` string
 * resource. Test builds (BETA) show a test label in the drawer, LIVE builds the live one.
 */
enum class Environment(val value: String) {
    BETA("beta"),
    LIVE("live"),
}
