package otpinput

/** Told the whole code of an OTPInputView each time one of its fields changes. */
fun interface OtpInputCallback {
    /** [code] is the digits entered so far, in field order, without gaps. */
    fun onCodeChanged(code: String)
}
