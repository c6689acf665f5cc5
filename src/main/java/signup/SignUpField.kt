package signup

/** The sign-up form's fields, in form order; the first invalid one is highlighted on submit. */
enum class SignUpField {
    FIRST_NAME,
    LAST_NAME,
    CREDENTIAL,
    PASSWORD,
    REPEAT_PASS,
    USE_DATA,
}
