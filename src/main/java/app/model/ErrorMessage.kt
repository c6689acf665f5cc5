/*
 * A RestartReason carrying a message string, parcelable through @Parcelize.
 */
package app.model

import kotlinx.parcelize.Parcelize

@Parcelize
class ErrorMessage(val message: String): RestartReason
