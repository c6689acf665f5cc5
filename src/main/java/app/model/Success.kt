/*
 * Singleton RestartReason with no data, parcelable through @Parcelize.
 */
package app.model

import kotlinx.parcelize.Parcelize

@Parcelize
object Success: RestartReason
