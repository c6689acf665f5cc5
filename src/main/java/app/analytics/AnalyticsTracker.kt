/*
 * Sends app events to both Firebase Analytics and Smartlook. The named helpers build an event name
 * and its parameter pairs, then pass them to logEvent. logEvent drops null-valued pairs and hands
 * the rest to trackEvent, which sends a Bundle to Firebase and string properties to Smartlook.
 * analytics must be assigned before any event is sent. trackScreen keeps the last screen name to
 * skip repeats, and also sets a Crashlytics key and logs a breadcrumb.
 */
package app.analytics

import androidx.core.os.bundleOf
import app.logging.CrashlyticsTree
import com.google.firebase.analytics.FirebaseAnalytics
import com.smartlook.android.core.api.Smartlook
import com.smartlook.android.core.api.model.Properties
import timber.log.Timber

object AnalyticsTracker {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so every
     * send path needs it set first.
     */
    lateinit var analytics: FirebaseAnalytics
    /**
     * Holds the last name given to trackScreen and is shared across calls to detect repeats.
     */
    private var screenName: String? = null

    /**
     * A null message is filtered out by logEvent, so the event is then sent with no parameters.
     */
    fun logCheckinError(message: String?) = logEvent("Checkin_Error", "Error" to message)

    /** [logEvent] with its parameters already gathered in an array. */
    @JvmName("logEventArray")
    fun logEvent(event: String, values: Array<Pair<String, Any?>>) = logEvent(event, *values)

    @JvmStatic
    fun logEvent(event: String, vararg values: Pair<String, Any?>) {
        // For example, ("a" to null, "b" to 1) forwards only b; if every value is null, the array
        // is empty and no parameters are sent.
        val allowedParams = values.filter { it.second != null }.toTypedArray()
        trackEvent(event = event, params = *allowedParams)
    }

    fun logFavouriteLocationSwitchTapped(locationId: String) {
        logEvent(
            "Favourite_Location_Switch_Tapped",
            FirebaseAnalytics.Param.ITEM_ID to locationId,
            FirebaseAnalytics.Param.VALUE to true,
        )
    }

    @JvmStatic
    fun trackEvent(event: String, vararg params: Pair<String, Any?>) {
        // With no params, Firebase gets a null bundle rather than an empty one.
        analytics.logEvent(event, if (params.isEmpty()) null else bundleOf(*params))

        val smartlookProperties = if (params.isEmpty()) {
            null
        } else {
            Properties().apply {
                // Values become text through toString, so true is sent as "true" and a null passed
                // straight to trackEvent is sent as "null".
                params.forEach { putString(it.first, it.second.toString()) }
            }
        }
        Smartlook.instance.trackEvent(eventName = event, properties = smartlookProperties)
    }

    @JvmStatic
    fun logPreOrderBuyNowTapped(productId: String,  queueToggle: Boolean) {
        // hasItemsInBasket is sent as the negation of queueToggle, so queueToggle true gives
        // false.
        logEvent(
            event = "PreOrder_BuyNow_Button_Tapped",
            FirebaseAnalytics.Param.ITEM_ID to productId,
                    "hasItemsInBasket" to !queueToggle,
        )
    }

    /**
     * Each login sends two events: Firebase's standard "login" and a custom success event with the
     * same method.
     */
    fun logLogin(method: String) {
        logEvent(event = "login", FirebaseAnalytics.Param.METHOD to method)
        logEvent(event = "User_Log_In_Success", FirebaseAnalytics.Param.METHOD to method)
    }

    @JvmStatic
    fun logSignUpSuccess(method: String, receiveInfo: Boolean, marketing: Boolean) {
        logEvent(event = "sign_up", FirebaseAnalytics.Param.METHOD to method)
        logEvent(
            event = "User_Sign_Up_Success",
            "method" to method,
            "accepted_info_use" to receiveInfo,
            "accepted_marketing" to marketing
        )
    }


    fun trackScreen(screenName: String) {
        // A second call with the same name in a row returns here, so nothing is logged, keyed or
        // tracked.
        if (AnalyticsTracker.screenName == screenName) {
            return
        }
        AnalyticsTracker.screenName = screenName

        logEvent(
            event = "screen_view",
            FirebaseAnalytics.Param.SCREEN_NAME to screenName,
            FirebaseAnalytics.Param.SCREEN_CLASS to screenName
        )

        // Only planted trees that are CrashlyticsTree get the key, and this forces each one's lazy
        // client.
        Timber.forest().filterIsInstance<CrashlyticsTree>().forEach { it.clientLazy.value.setCustomKey("Current_Screen", screenName) }
        val message = "setAttribute: Current_Screen = `$screenName`"
        val tag = "LoggingManager"
        if (tag.isBlank()) {
            Timber.d(message)
        } else {
            Timber.tag(tag).d(message)
        }
        Smartlook.instance.trackNavigationEnter(screenName)
    }

    /** The Firebase client, as [analytics]. */
    var analyticsWrapper: FirebaseAnalytics
        get() = analytics
        set(value) {
            analytics = value
        }

    /** [logEvent] under the names its callers use. */
    fun track(event: String, vararg values: Pair<String, Any?>) = logEvent(event, *values)

    fun logUserEvent(event: String, vararg values: Pair<String, Any?>) = logEvent(event, *values)

    fun logInteraction(event: String, vararg values: Pair<String, Any?>) = logEvent(event, *values)

    fun logSimpleEvent(event: String, vararg values: Pair<String, Any?>) = logEvent(event, *values)

    /** Leaves [message] in the log under the "LoggingManager" tag, as a breadcrumb the Crashlytics tree keeps. */
    @JvmStatic
    fun logMessage(message: String) {
        Timber.tag("LoggingManager").d(message)
    }
}
