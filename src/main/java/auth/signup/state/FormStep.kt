package auth.signup.state

import android.os.Parcelable

/** A step of the sign-up form, kept across process death; [index] is its place in the stepper. */
interface FormStep : Parcelable {
    val index: Int
}
