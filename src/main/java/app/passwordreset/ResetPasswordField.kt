package app.passwordreset

/** Field of the reset-password form that failed its check: the emailed or texted code, or the new password. */
enum class ResetPasswordField {
    OTP,
    PASSWORD,
}
