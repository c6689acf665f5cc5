package app.credential

import app.login2.Credential2
import kotlinx.parcelize.Parcelize

/**
 * Credential2 is optional here, unlike ResetPass. Being Parcelable lets it go into saved state.
 */
@Parcelize
data class EnterCredential(
    val credential: Credential2?,
) : CredentialScreen
