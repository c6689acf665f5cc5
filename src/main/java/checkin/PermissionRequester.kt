/*
 * Checks and requests Android runtime permissions grouped by PermissionType, with an optional
 * rationale or denied-before dialog shown first. request builds a chain: the dialog Completable,
 * then a Single from PermissionResultOnSubscribe for the system result. That result is mapped,
 * recorded by PermissionResultRecorder and passed to a final AwardCallback. PermissionResult
 * events from the Otto bus complete the first pendingRequests entry with a matching permission
 * set. A private preferences file remembers which permissions had a rationale due, which is how a
 * lasting denial is told apart.
 */
package checkin

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import app.analytics.ResourceManager
import app.awards.redeem.ActionFunction
import app.callbacks.AwardCallback
import com.squareup.otto.Bus
import app.request.PermissionResult
import com.squareup.otto.Subscribe
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.internal.operators.completable.CompletableCreate
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import java.util.concurrent.atomic.AtomicBoolean
import app.payment.dialogs.LifecycleDispatcher
import app.ui.BaseActivity
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlin.reflect.KProperty

class PermissionRequester(
    val activity: BaseActivity<*>,
    val eventBus: Bus,
    val resourceManager: ResourceManager
) {
    /**
     * Keyed by permission name; true marks a permission for which a rationale was due on an
     * earlier request.
     */
    val preferences: SharedPreferences = activity.getSharedPreferences("permission_requests", Context.MODE_PRIVATE)
    @JvmField
    val callbackFired = AtomicBoolean(false)
    /**
     * Each entry pairs the exact permission set of a request with the emitter to complete when its
     * result arrives.
     */
    val pendingRequests = mutableListOf<Pair<Set<String>, SingleEmitter<Map<String, Boolean>>>>()
    
    init {
        activity.lifecycle.addObserver(LifecycleDispatcher(6, this))
    }
    
    fun permissionsFor(type: PermissionType): Set<String> = when (type) {
        PermissionType.LOCATION_FINE -> setOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        PermissionType.LOCATION_COARSE -> setOf("android.permission.ACCESS_COARSE_LOCATION")
        PermissionType.CAMERA -> setOf("android.permission.CAMERA")
        PermissionType.STORAGE -> if (Build.VERSION.SDK_INT >= 33)
            setOf("android.permission.READ_MEDIA_IMAGES")
        else
            setOf("android.permission.READ_EXTERNAL_STORAGE")
        // Below API 33 there is no notification permission, so the empty set makes hasPermissions
        // true and makes request succeed at once.
        PermissionType.NOTIFICATIONS -> if (Build.VERSION.SDK_INT >= 33)
            setOf("android.permission.POST_NOTIFICATIONS")
        else
            emptySet()
    }
    
    fun hasPermissions(type: PermissionType): Boolean = isGranted(*permissionsFor(type).toTypedArray())
    
    /**
     * all over no permissions is true, so an empty set counts as granted.
     */
    fun isGranted(vararg permissions: String): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }
    
    fun request(
        type: PermissionType,
        rationale: Pair<Int, Int>?,
        deniedAfterRationale: Pair<Int, Int>?
    ): Single<LocationPermissionState> {
        // Resolve both dialog texts from their string resources
        val rationalePair = rationale?.let { resourceManager.getString(it.first) to resourceManager.getString(it.second) }
        val deniedAfterRationalePair = deniedAfterRationale?.let { resourceManager.getString(it.first) to resourceManager.getString(it.second) }
        
        val permissions = permissionsFor(type)
        val requestCode = when (type) {
            PermissionType.LOCATION_FINE -> 303
            PermissionType.LOCATION_COARSE -> 305
            PermissionType.CAMERA -> 301
            PermissionType.STORAGE -> 302
            PermissionType.NOTIFICATIONS -> 304
        }
        
        // Only the permissions not yet granted decide the dialogs. For example, for LOCATION_FINE
        // with coarse already granted, needed holds just the fine permission.
        val needed = permissions.filter { !isGranted(it) }
        
        if (needed.isEmpty()) {
            return Single.just(PermissionGranted(setOf(type)))
        }
        
        val needRationale = needed.filter { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        val showRationale = needRationale.isNotEmpty()
        // A permission asked before that the system no longer offers to ask for again
        val wereDeniedBefore = needed.any {
            preferences.getBoolean(it, false) && !isGranted(it) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
        
        // Recorded for later calls: a flagged permission that no longer offers a rationale counts
        // as denied before.
        preferences.edit().apply {
            needRationale.forEach { putBoolean(it, true) }
            apply()
        }
        
        // A due rationale takes precedence over the denied-before dialog. When the chosen pair is
        // null the next case is tried, and when neither applies the system is asked at once.
        val dialogFlow: Completable = when {
            showRationale && rationalePair != null -> CompletableCreate(PermissionRequestOnSubscribe(this, rationalePair, 1))
            wereDeniedBefore && deniedAfterRationalePair != null -> {
                if (type == PermissionType.LOCATION_COARSE || type == PermissionType.LOCATION_FINE) AnalyticsTracker.logEvent("Location_App_Settings_Tapped")
                CompletableCreate(PermissionRequestOnSubscribe(this, deniedAfterRationalePair, 0))
            }
            else -> CompletableEmpty.INSTANCE
        }
        
        // andThen subscribes to the system request only after the dialog completes; if the dialog
        // fails, that error ends the chain and nothing is requested. All permissions of the type
        // are requested, not only the missing ones.
        val results = dialogFlow.andThen(
            SingleMap(
                Single.create(PermissionResultOnSubscribe(this, permissions, requestCode)),
                Function<Map<String, Boolean>, Any?> { ActionFunction(23).invoke(it) }
            )
        )
        // Runs PermissionResultRecorder on each success, before the final AwardCallback.
        val recorded = SingleDoOnSuccess(results, PermissionResultRecorder(0, this, permissions))
        @Suppress("UNCHECKED_CAST")
        return SingleDoOnSuccess(recorded, Consumer<Any?> { AwardCallback(28, type).invoke(it) }) as Single<LocationPermissionState>
    }
    
    @Subscribe
    fun onRequestPermissionResultEvent(event: PermissionResult) {
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED, and results are paired with
        // names by position.
        val resultMap = event.permissions.mapIndexed { index, perm ->
            perm to (event.grantResults[index] == 0)
        }.toMap()
        
        val key = resultMap.keys
        // The result must name exactly the permissions of a waiting request. For example, a result
        // for only COARSE cannot complete a LOCATION_FINE request that waits on both location
        // permissions.
        val called = pendingRequests.indexOfFirst { (perms, _) ->
            perms.size == key.size && perms.containsAll(key) && key.containsAll(perms)
        }
        
        // Only the first match is completed and removed; a result with no match is dropped.
        if (called != -1) {
            pendingRequests.removeAt(called).second.onSuccess(resultMap)
        }
    }
    

    /** The requests waiting for a system result, under the name the cancel handlers use. */
    @JvmField
    val observers: MutableList<Pair<Set<String>, SingleEmitter<Map<String, Boolean>>>> = pendingRequests

    /**
     * hasPermission, checkPermission and isGranted(type) all return hasPermissions(type).
     */
    fun hasPermission(type: PermissionType): Boolean = hasPermissions(type)

    fun checkPermission(type: PermissionType): Boolean = hasPermissions(type)

    fun isGranted(type: PermissionType): Boolean = hasPermissions(type)

    /** Requests [type] with its own rationale and denied-before dialogs. */
    fun requestPermission(type: PermissionType): Single<*> = request(type, type.first, type.second)

    /** Requests [type] with the given dialogs; a null rationale asks the system at once. */
    fun requestPermission(
        type: PermissionType,
        rationale: Pair<Int, Int>?,
        deniedAfterRationale: Pair<Int, Int>?
    ): Single<*> = request(type, rationale, deniedAfterRationale)

    /**
     * Forgets that a rationale was shown for the permissions of [type], so that a later denial
     * is not taken for a lasting one.
     */
    fun revoke(type: PermissionType) {
        // With the flags gone, wereDeniedBefore is false for these permissions on the next
        // request.
        preferences.edit().apply {
            permissionsFor(type).forEach { remove(it) }
            apply()
        }
    }

    /** Fails a permission request whose dialog the user dismissed or declined. */
    class PermissionRequestCanceledException : RuntimeException("Permission request canceled")

    companion object {
        /**
         * The property of the "dialog answered" flag ([PermissionRequestOnSubscribe.answered]),
         * read from Java by the dialog's dismiss and cancel handlers.
         */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(PermissionRequestOnSubscribe::answered)
    }
}

/** The permission requester under the name the location screens use. */
typealias PermissionsManager = PermissionRequester
