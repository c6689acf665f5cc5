package sdk

import app.checkout.PepperRepository
import com.dorvono.peppersdk.model.users.UserLoginResponse

/**
 * Repository steps run on results. Type 3 stores a successful login: the user and, as token,
 * the session id of the response.
 */
class SdkHelperAction(private val sdkHelper: PepperRepository, private val type: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (type) {
        3 -> {
            val response = value as UserLoginResponse
            sdkHelper.saveLoggedInUser(response.user, response.id)
        }
        else -> throw IllegalArgumentException("Unknown repository step $type")
    }
}
