package appinfo

/** What the SDK client reports about the running app (see sdk.PepperSdk.appInfo), in the order the debug screen lists it. */
enum class InfoProvider {
    /** The label of the backend environment the app talks to. */
    ENVIRONMENT,

    /** The User-Agent the calls are sent with. */
    USER_AGENT,

    /** Whether a signed-in user's token goes with the calls ("true"/"false"); never the token itself. */
    USER_TOKEN_SET,
}
