package app.userdetails

import util.ErrorCodes

/**
 * Switch map of the delete-account dialog: for the position of an account state code (see
 * [ErrorCodes.ordinal]) the dialog's case, 1 adding the message about a remaining balance and 2
 * the plain delete message.
 */
object StateMappings {
    @JvmField
    val indices: IntArray = ErrorCodes.values(2)
}
