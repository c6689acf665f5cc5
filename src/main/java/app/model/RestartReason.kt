package app.model

import android.os.Parcelable

/**
 * Why the app was restarted, handed to the boot screen in its intent: [Success] after a finished
 * flow, [ErrorMessage] to show an error.
 */
interface RestartReason : Parcelable
