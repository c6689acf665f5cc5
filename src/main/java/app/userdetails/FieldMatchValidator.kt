package app.userdetails

/**
 * Kind 0: true when both fields are filled in.
 * Kind 1: true when the second field is blank or equals the first.
 */
internal suspend fun fieldsMatcher(kind: Int, first: String, second: String): Boolean {
    return when (kind) {
        0 /* 0 */ -> !(first.isBlank() || second.isBlank())
        else /* 1 */ -> !(!second.isBlank() && first != second)
    }
}
