package app.sdk

import app.checkout.PepperRepository
import app.request.AwardEvent
import com.dorvono.peppersdk.model.stamps.ApplyStampCardEffectResponse
import com.dorvono.peppersdk.model.users.UserLoginResponse

/**
 * Repository step run on a successful SDK response: a login or password-reset response stores the
 * logged-in user with its session id as token, and a stamp-card effect posts the updated award.
 * [kind] names the call site.
 */
class SdkCallback(private val sdkHelper: PepperRepository, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (value) {
        is UserLoginResponse -> sdkHelper.saveLoggedInUser(value.user, value.id)
        is ApplyStampCardEffectResponse -> sdkHelper.eventBus.post(AwardEvent(value.award))
        else -> throw IllegalArgumentException("Unexpected SDK response $value at call site $kind")
    }
}
