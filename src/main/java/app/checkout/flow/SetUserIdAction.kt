package app.checkout.flow

import android.content.SharedPreferences

/**
 * A string write staged on a prefs Editor; the caller applies it. [kind] picks the key: 4 the user
 * id, 6 the stored email, 8 the stored phone, and 10 removes the key named by [value].
 */
class SetUserIdAction(private val value: String?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        val editor = p as SharedPreferences.Editor
        when (kind) {
            4 -> editor.putString("pepper_userid", value)
            6 -> editor.putString("stored_user_email", value)
            8 -> editor.putString("stored_user_phone", value)
            else -> editor.remove(value)
        }
        return Unit
    }
}
