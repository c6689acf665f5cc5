package auth.signup.state

import android.os.Parcel
import android.os.Parcelable
import app.login2.Credential2
import java.util.Date

/**
 * Parcel creator of the sign-up [FormStep]s, chosen by [kind]: 0 [MainForm], 1 [SecondaryCredential],
 * 2 [Unknown], 3 [SignUpDateStep], any other kind [SignUpCompleted]. Each reads back exactly what the
 * step's writeToParcel wrote.
 */
class FormStepCreator(private val kind: Int) : Parcelable.Creator<FormStep> {

    @Suppress("DEPRECATION")
    override fun createFromParcel(source: Parcel): FormStep = when (kind) {
        0 -> MainForm(
            firstName = source.readString(),
            lastName = source.readString(),
            credential = source.readParcelable(Credential2::class.java.classLoader),
            password = source.readString(),
            repeatPassword = source.readString(),
            refCode = source.readString(),
            agreedToMarketing = source.readInt() != 0,
            agreedToData = source.readInt() != 0,
        )
        1 -> {
            source.readInt()
            SecondaryCredential
        }
        2 -> {
            source.readInt()
            Unknown
        }
        3 -> SignUpDateStep(source.readLong().takeIf { it != -1L }?.let { Date(it) })
        else -> {
            source.readInt()
            SignUpCompleted
        }
    }

    override fun newArray(size: Int): Array<FormStep?> = arrayOfNulls(size)
}
