package app.optin.model

/** The kinds of consent the app asks the user to opt in to. */
enum class OptInType {
    MARKETING
}
