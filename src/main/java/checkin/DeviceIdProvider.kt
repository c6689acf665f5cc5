/*
 * Resolves an optional device id as a Single of ValueHolder, trying these sources in turn. It
 * gives an empty holder when device uniqueness is off, then the id cached under device_id, then
 * the system ANDROID_ID, and finally the Firebase installation id. Only the Firebase path is
 * asynchronous, and on failure the fallback function supplies the holder Single in place of the
 * error.
 */
package checkin

import android.app.Activity
import android.content.Context
import android.provider.Settings
import app.analytics.TenantConfig
import app.awards.redeem.ActionFunction
import app.checkout.UserPrefsStore
import common.ValueHolder
import com.google.firebase.installations.FirebaseInstallations
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleResumeNext
import tasks.TaskConverter

class DeviceIdProvider(
    val context: Context,
    val configDataManager: TenantConfig,
    val storageHelper: UserPrefsStore
) {
    
    fun getDeviceId(): Single<ValueHolder<String?>> {
        if (!configDataManager.isDeviceUniquenessEnabled()) {
            // Disabled uniqueness yields an empty holder rather than a failure.
            return Single.just(ValueHolder<String?>(null))
        }
        
        val cachedDeviceId = storageHelper.preferences.getString("device_id", null)
        // A blank cached value counts as no cached id, the same as null.
        if (!cachedDeviceId.isNullOrBlank()) {
            return Single.just(ValueHolder<String?>(cachedDeviceId))
        }
        
        // No content resolver also ends in an empty holder.
        val contentResolver = context.getContentResolver() ?: return Single.just(ValueHolder<String?>(null))
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        
        if (androidId.isNullOrBlank()) {
            // Fall back to the Firebase installation id
            val installationId = TaskConverter.toSingle(FirebaseInstallations.getInstance().id, context as Activity)
            return resumeNext(
                SingleMap(installationId, CallbackAdapter(20, ActionFunction(18))),
                CallbackAdapter(21, ActionFunction(19))
            )
        } else {
            return Single.just(ValueHolder<String?>(androidId))
        }
    }

    /** [source] with [fallback] (a function of the error giving the holder's Single) on failure. */
    @Suppress("UNCHECKED_CAST")
    private fun resumeNext(source: io.reactivex.SingleSource<*>, fallback: CallbackAdapter): Single<ValueHolder<String?>> =
        SingleResumeNext(
            source as io.reactivex.SingleSource<ValueHolder<String?>>,
            fallback as io.reactivex.functions.Function<Throwable, io.reactivex.SingleSource<ValueHolder<String?>>>
        )
}
