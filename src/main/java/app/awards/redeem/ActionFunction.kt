/*
 * Bundles many small callbacks into one Function1 whose behaviour is fixed by the actionType given
 * at construction. Each invoke casts its argument to the type that branch expects. It then either
 * performs a side effect and returns Unit, or maps the argument to a new value. The side effects
 * include logging an error, recording an analytics event and refreshing a view. A wrong argument
 * type fails with ClassCastException at the cast, and the permission branch relies on
 * permissionTypesOf to turn Android permission strings into PermissionType values.
 */
package app.awards.redeem

import android.graphics.Bitmap
import app.analytics.AnalyticsTracker
import app.award.view.AwardStampView
import checkin.PermissionDenied
import checkin.PermissionGranted
import checkin.PermissionPartiallyGranted
import checkin.PermissionType
import com.google.android.gms.location.LocationSettingsResponse
import com.elnono.tenants.tenantname.R
import checkin.CheckInManager
import checkin.PermissionsManager
import com.dorvono.peppersdk.model.common.PagedItemsListResponse
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.stamps.ApplyStampCardEffectResponse
import common.ValueHolder
import io.reactivex.Single
import timber.log.Timber

/**
 * Codes 0 to 28 have their own branches, and any other actionType is handled as a user-activation
 * error.
 */
class ActionFunction(
    private val actionType: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p: Any?): Any? {
        // Starts true and is read only by the location branches, so it stays the result unless a
        // check sets it to false.
        var flag = true
        val unit = Unit
        when (actionType) {
            0 -> {
                val e = p as Throwable
                e.printStackTrace()
            }

            1 -> {
                val e = p as Throwable
                e.printStackTrace()
            }

            2 -> {
                val e = p as Throwable
                Timber.e(e, null)
            }

            3 -> {
                val awardStampView = p as AwardStampView
                awardStampView.refresh()
            }

            4 -> {
                val e = p as Throwable
                e.printStackTrace()
            }

            5 -> {
                (p as Throwable).printStackTrace()
            }

            6 -> {
                // The item_id value is read from the pair's second element and award_id from its
                // first.
                val pair = p as Pair<*, *>
                AnalyticsTracker.logEvent(
                    "Physical_Stamp_Screen_Opened",
                    Pair("item_id", pair.second as String),
                    Pair("award_id", pair.first as String),
                )
            }

            7 -> {
                val response = p as ApplyStampCardEffectResponse
                // Unwraps the award from the stamp-card effect response; branch 8 does exactly the
                // same.
                return response.award
            }

            8 -> {
                val response = p as ApplyStampCardEffectResponse
                return response.award
            }

            9 -> {
                // The argument must be the PhysicalStampAwardDialog itself, since it is cast
                // through the view interface to the dialog to read the confirmation string and
                // show it.
                val callback = p as PhysicalStampAwardView
                val dialog = callback as PhysicalStampAwardDialog
                dialog.showMessage(dialog.getString(R.string.receipt_confirm_stamp), 2500, true)
            }

            10 -> {
                val pair = p as Pair<*, *>
                val first = pair.first

                // Uses === so the result is true only when both elements are the same instance or
                // both null, not merely equal values.
                return if (first === pair.second) true else false
            }

            11 -> {
                val pair = p as Pair<*, *>
                val second = pair.second
                // Returns the second element as the nav target, failing if it is not an
                // AwardNavTarget.
                return second as AwardNavTarget
            }

            12 -> {
                val response = p as PagedItemsListResponse<*>
                val list = response.items
                val iterable = list as Iterable<*>
                // An empty collection short-circuits to false without iterating.
                if (iterable is Collection<*> && iterable.isEmpty()) {
                    flag = false
                    return flag
                }
                val iterator = iterable.iterator()
                while (iterator.hasNext()) {
                    // A null location or a null distance counts as 0.0, so it always passes the
                    // threshold below.
                    val location = iterator.next() as Location?
                    val distance = location?.distance
                    // Example: distance 0.05 scales to 50, within 80, so true; 0.1 scales to 100
                    // and the loop moves on to the next location.
                    if ((if (distance != null) {
                            distance.toDouble() * 1000
                        } else 0.0) <= 80.0
                    ) {
                        return true
                    }
                }
                // No location met the threshold, which also covers a non-collection iterable that
                // yielded nothing.
                flag = false
                return flag
            }

            13 -> {
                Timber.e(p as Throwable, null)
            }

            14 -> {
                val e = p as Throwable
                // A cancelled request is not logged; every other failure is.
                if (e !is checkin.PermissionRequester.PermissionRequestCanceledException) {
                    Timber.e(e, "Failed to request camera permission")
                }
            }

            15 -> {
                val bitmap = p as Bitmap
                // Forces an exact 200 by 200 size whatever the aspect ratio; passing false turns
                // off bilinear filtering.
                return Bitmap.createScaledBitmap(bitmap, 200, 200, false)
            }

            16 -> {
                AnalyticsTracker.logCheckinError((p as Throwable).message)
            }

            17 -> {
                val e = p as Throwable
                // A NoSuchElementException becomes a CheckInError with a user-facing message and
                // false; any other error passes through unchanged, both wrapped in a failed
                // Single.
                return if (e is NoSuchElementException) {
                    Single.error<Any>(
                        checkin.CheckInError(
                            "Sorry, we weren't able to get your location, please try again later.",
                            false,
                        )
                    )
                } else {
                    Single.error<Any>(e)
                }
            }

            18 -> {
                val s = p as String
                // Wraps the string in a ValueHolder; branch 19 ignores its argument and supplies a
                // holder of null instead.
                return ValueHolder(s)
            }

            19 -> {
                return Single.just(ValueHolder(null))
            }

            20 -> {
                val e = p as Throwable
                if ("FcmTokenManager".isBlank()) {
                    Timber.e(e, "Error updating token")
                } else {
                    Timber.tag("FcmTokenManager")
                    Timber.e(e, "Error updating token")
                }
            }

            21 -> {
                val res = p as LocationSettingsResponse
                val states = res.locationSettingsStates
                // False when settings states are missing or neither GPS nor network location is
                // usable; if either provider works the result is true.
                return if (states == null || !states.isGpsUsable && !states.isNetworkLocationUsable) false else flag
            }

            22 -> {
                val e = p as Throwable
                Timber.e(e, null)
            }

            23 -> {
                @Suppress("UNCHECKED_CAST")
                val map = p as Map<String, Boolean>
                // Splits the result map by its boolean, with true entries granted and false
                // entries denied, each translated to permission types.
                val granted = permissionTypesOf(map.filterValues { it }.keys)
                val denied = permissionTypesOf(map.filterValues { !it }.keys)
                // No denied types means granted, including an empty map or denials only of
                // unmapped permissions; a mix gives partial, and only denials gives denied.
                return if (denied.isEmpty()) {
                    PermissionGranted(granted)
                } else if (granted.isNotEmpty()) {
                    PermissionPartiallyGranted(granted, denied)
                } else {
                    PermissionDenied(denied)
                }
            }

            24 -> {
                return p as Boolean
            }

            25 -> {
                val response = p as PagedItemsListResponse<*>
                // Returns the raw item list, without the emptiness or distance checks of branch
                // 12.
                return response.items
            }

            26 -> {
                return p as Boolean
            }

            27 -> {
                AnalyticsTracker.logEvent("User_Activation_Started")
            }

            28 -> {
                AnalyticsTracker.logEvent("User_Activation_Success")
            }

            else -> {
                // Reached for any actionType above 28; the throwable's message, which may be null,
                // is logged as the Error parameter.
                val message = (p as Throwable).message
                AnalyticsTracker.logEvent("User_Activation_Error", Pair("Error", message))
            }
        }
        // Every branch without its own return ends here, so side-effect branches yield Unit.
        return unit
    }

    /**
     * The permission types that the given Android permissions stand for; a permission the app
     * does not ask for is left out.
     */
    private fun permissionTypesOf(permissions: Set<String>): Set<PermissionType> =
        permissions.mapNotNullTo(LinkedHashSet()) {
            // Both the media-image and external-storage permissions map to STORAGE and collapse
            // into one set entry; the LinkedHashSet keeps first-seen order.
            when (it) {
                "android.permission.ACCESS_FINE_LOCATION" -> PermissionType.LOCATION_FINE
                "android.permission.ACCESS_COARSE_LOCATION" -> PermissionType.LOCATION_COARSE
                "android.permission.CAMERA" -> PermissionType.CAMERA
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_EXTERNAL_STORAGE" -> PermissionType.STORAGE
                "android.permission.POST_NOTIFICATIONS" -> PermissionType.NOTIFICATIONS
                else -> null
            }
        }
}
