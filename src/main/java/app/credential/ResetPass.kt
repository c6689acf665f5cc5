/*
 * Screen state for a password reset, always carrying a non-null Credential2.
 */
package app.credential

import app.login2.Credential2
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResetPass(
    val credential: Credential2,
) : CredentialScreen
