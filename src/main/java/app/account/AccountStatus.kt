package app.account

/**
 * The state of the user's account that decides whether it may be deleted: while it is [OPEN]
 * (a tab is still open on it) the user details screen hides the delete button.
 */
enum class AccountStatus {
    OPEN
}
