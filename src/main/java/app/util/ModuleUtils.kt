package app.util

/** Small checks shared by the account screens. */
object ModuleUtils {

    /**
     * True when both ids are known and the same, e.g. the primary user's id and the signed-in
     * user's id when the signed-in user is the primary one. An unknown id never matches.
     */
    @JvmStatic
    fun matches(first: String?, second: String?): Boolean = first != null && first == second
}
