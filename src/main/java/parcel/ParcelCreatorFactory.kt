/*
 * Rebuilds login screen states from a parcel and makes arrays of them, each method switching on
 * the same kind. Each read must follow the order in which that state was written.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import app.login2.Credential2
import login.state.LoginForm
import login.state.Undefined
import login.state.VerifiedLogin

/**
 * Parcelable creator shared by the login screen states; [kind] picks the state it reads:
 * 22 [LoginForm], 23 [Undefined], 24 [VerifiedLogin].
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class ParcelCreatorFactory<T>(private val kind: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        22 -> LoginForm(parcel.readParcelable<Credential2>(Credential2::class.java.classLoader))
        23 -> {
            // This int is read and dropped; Undefined is a single object, so nothing is rebuilt
            // from it.
            parcel.readInt()
            Undefined
        }
        // The !! throws when the parcel holds no credential, while a LoginForm accepts a null
        // credential.
        24 -> VerifiedLogin(parcel.readParcelable<Credential2>(Credential2::class.java.classLoader)!!)
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as T

    /**
     * An unknown kind throws here too.
     */
    override fun newArray(size: Int): Array<T?> = when (kind) {
        22 -> arrayOfNulls<LoginForm>(size)
        23 -> arrayOfNulls<Undefined>(size)
        24 -> arrayOfNulls<VerifiedLogin>(size)
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as Array<T?>
}
