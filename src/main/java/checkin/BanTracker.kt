package checkin

import io.reactivex.Single

import app.analytics.ResourceManager

import com.elnono.tenants.tenantname.R
import android.content.Context
import androidx.core.content.edit
import com.dorvono.peppersdk.model.error.RestError
import text.rem
import java.util.Date

class BanTracker(
        context: Context,
        private val resourceManager: ResourceManager
) {

    val storage = context.getSharedPreferences("security", Context.MODE_PRIVATE)

    val banLiftDate: Date?
        get() = if (storage.contains("ban_lift_timestamp")) {
            // Yields null once the stored time has passed. The default is already in the past, so
            // it also yields null.
            Date(storage.getLong("ban_lift_timestamp", System.currentTimeMillis() - 1)).takeIf { it.after(Date()) }
        } else null

    val banTimeRemaining: String?
        get() = banLiftDate?.run {
            // For example, 125000 ms gives 2 minutes and 5 seconds. The minutes part is left out
            // when it is zero.
            val diff = time - System.currentTimeMillis()
            val minutes = (diff / 60000).toInt()
            val seconds = ((diff % 60000) / 1000).toInt()
            val minUnit = resourceManager.getQuantityString(R.plurals.min, minutes)
            val secUnit = resourceManager.getQuantityString(R.plurals.sec, seconds)
            resourceManager.getString(R.string.checkin_ban_timeout, "time" %
                    ((minutes.takeIf { it > 0 }?.let { "$it $minUnit " } ?: "") + "$seconds $secUnit"))
        }

    /** Drops a lockout whose lift time has passed, so an expired ban and its failures no longer count. */
    @Synchronized
    fun refresh() {
        if (storage.contains("ban_lift_timestamp") && banLiftDate == null) clearBan()
    }

    @Synchronized
    fun clearBan() {
        storage.edit {
            remove("fail_count")
            remove("ban_lift_timestamp")
        }
    }

    /**
     * [single] guarded by the lockout: it is refused while a lockout runs, its ban errors count
     * towards the next one, and a success lifts it (see [BanCheckTransformer]).
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> trackInteract(single: Single<T>): Single<T> {
        val check = BanCheckTransformer(this)
        return io.reactivex.Completable.fromAction(check).andThen((single as Single<Any>).compose(check)) as Single<T>
    }

    /** A login refused while a lockout runs; [message] tells how long it still lasts. */
    class LoginRestrictedException(message: String, cause: Throwable) : RuntimeException(message, cause)

    companion object {

        @JvmStatic
        fun isBanError(e: Throwable) = e is RestError && when (e.statusCode) {
            // A 401 or 422 counts as a ban unless its message contains "pending", in any case. A
            // null message never counts.
            401, 422 -> e.message?.let { !it.contains("pending", true) } ?: false
            else -> false
        }
    }

}
