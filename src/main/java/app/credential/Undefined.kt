/*
 * Parcelable CredentialScreen with no data, declared as a singleton object.
 */
package app.credential

import kotlinx.parcelize.Parcelize

@Parcelize
data object Undefined : CredentialScreen
