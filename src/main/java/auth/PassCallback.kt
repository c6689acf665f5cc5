package auth

/**
 * Receives the pass typed into a pass dialog, such as the debug screen's "Enter pass" prompt, whose
 * answer unlocks showing the app's signing certificates.
 */
fun interface PassCallback {
    /** Called with the entered [passCode]; throws SecurityException when it is not the right one. */
    fun showCertificate(passCode: String)
}
