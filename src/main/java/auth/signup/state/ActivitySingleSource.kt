package auth.signup.state

import com.elnono.tenants.tenantname.features.auth.sign_up.main.SignUpActivity
import java.util.concurrent.Callable

/**
 * Whether the sign-up may be sent from [activity]: only while its screen is still shown, so a
 * submit that arrives after the user left the sign-up does nothing.
 */
class ActivitySingleSource(private val activity: SignUpActivity) : Callable<Boolean> {
    override fun call(): Boolean = !activity.isFinishing && !activity.isDestroyed
}
