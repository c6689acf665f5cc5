package app.credentials

import app.login2.Credential2

/** A credential that a request is still to be made for, such as the one a password reset is for. */
typealias PendingCredential = Credential2

/** This credential with its value put in the form the backend expects by [format]. */
fun PendingCredential.resolve(format: (String) -> String): PendingCredential = transform(format)

/** The value the backend identifies this credential by. */
fun PendingCredential.serialize(): String = identifier()
