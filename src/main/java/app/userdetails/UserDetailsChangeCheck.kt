package app.userdetails

import com.dorvono.peppersdk.model.users.User
import java.util.Date

/**
 * Returns true when the entered names or birth date differ from the stored user.
 */
internal suspend fun checkIfUserDetailsBeenChanged(
    user: User,
    name: String?,
    email: String?,
    birthDate: Date?
): Boolean {
    // Two null birth dates count as unchanged.
    return (user).firstName != name || (user).lastName != email || ((user).birthdate
        ?: "") != (birthDate ?: "")
}
