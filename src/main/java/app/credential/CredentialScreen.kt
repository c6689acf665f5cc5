package app.credential

import android.os.Parcelable

/** The screen the credential flow shows: [EnterCredential], [ResetPass] or [Undefined]. */
sealed interface CredentialScreen : Parcelable

typealias CredentialScreenState = CredentialScreen
