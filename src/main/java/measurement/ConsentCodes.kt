package measurement

/**
 * The one-character codes consent settings are stored as: '+' policy, '0' denied, '1' granted;
 * any other character, '-' included, is uninitialized.
 */
object ConsentCodes {
    @JvmStatic
    fun fromChar(code: Char): ConsentStatus = when (code) {
        '+' -> ConsentStatus.POLICY
        '0' -> ConsentStatus.DENIED
        '1' -> ConsentStatus.GRANTED
        else -> ConsentStatus.UNINITIALIZED
    }

}
