/*
 * Serves roles picked by type. In mode 0, a performCheckIn step, target is the CheckInManager and
 * continuation is the ButtonType, and each location selection result becomes a Single. As an
 * OkHttp Callback, target is a Call and continuation is a coroutine Continuation, which is resumed
 * with the response or the failure. The other invoke mode cancels that Call.
 */
package checkin

import app.checkout.flow.SingleDispatcher
import buttons.ButtonType
import com.elnono.tenants.tenantname.R
import checkin.CheckInError
import io.reactivex.Single
import java.io.IOException
import kotlin.coroutines.Continuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Mode 0 maps a location selection result to the next check-in step.
 * Mode 1 cancels an HTTP call and relays the call's callbacks to a continuation.
 */
class ResponseMapper(val type: Int, val target: Any, val continuation: Any) : Function1<Any, Any>, Callback {

    override fun invoke(p1: Any): Any = when (type) {
        0 -> {
            val retrofitResult = p1 as RetrofitResult
            when (retrofitResult) {
                is LocationPicked -> Single.just(retrofitResult.location)
                is LocationNeeded -> Single.create(SingleDispatcher(4, target as CheckInManager, continuation as ButtonType))
                is CheckInFailed -> Single.error(CheckInError((target as CheckInManager).resourceManager.getString(R.string.locations_error_user_not_identified), true))
                is PermissionImprovementRequested -> Single.error(CheckInErrorVariant("User requested location permission improvement", true))
            }
        }
        else -> {
            val t = p1 as Throwable
            // Any error from cancel is swallowed, so this mode returns without throwing.
            try {
                (target as Call).cancel()
            } catch (ignored: Throwable) {
                // suppressed
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // A failure on a cancelled call does not resume the continuation, so a cancel made by the
        // other mode ends without an error.
        if (!call.isCanceled()) {
            (continuation as Continuation<Any>).resumeWith(Result.failure(e))
        }
    }

    override fun onResponse(call: Call, response: Response) {
        (continuation as Continuation<Any>).resumeWith(Result.success(response))
    }
}
