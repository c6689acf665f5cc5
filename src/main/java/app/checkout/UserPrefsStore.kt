package app.checkout

import android.content.SharedPreferences
import android.os.Looper
import app.checkout.flow.SetUserIdAction
import com.google.gson.Gson
import com.dorvono.peppersdk.model.cards.Card
import com.dorvono.peppersdk.model.checkin.CheckIn
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.users.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext

class UserPrefsStore(val preferences: SharedPreferences, val gson: Gson) {
    private val ioScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    val mutex = Mutex()

    /**
     * The editor is passed to function and committed or applied on the calling thread. z picks
     * synchronous commit over asynchronous apply.
     */
    fun runOnPreferences(preferences: SharedPreferences, z: Boolean, function: (Any?) -> Any?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            val edit = preferences.edit()
            function(edit)
            if (z) {
                edit.commit()
            } else {
                edit.apply()
            }
        } else {
            // Off the main thread the edit is made here (SharedPreferences is thread-safe): waiting
            // for the main thread deadlocks while it waits for this store's mutex (e.g. in getUser).
            val edit = preferences.edit()
            function(edit)
            if (z) edit.commit() else edit.apply()
        }
    }

    /**
     * These getters block the calling thread until the mutex-guarded load returns.
     */
    fun getCheckIn(): CheckIn? = runBlocking(EmptyCoroutineContext) { loadCurrentCheckin() }
    fun getOrder(): OrderV4? = runBlocking(EmptyCoroutineContext) { loadPreOrderOc2() }
    fun getPendingOrder(): OrderV4? = runBlocking(EmptyCoroutineContext) { loadOttOc2() }
    fun getActiveOrder(): OrderV4? = runBlocking(EmptyCoroutineContext) { loadCurrentTab() }
    fun getCard(): Card? = runBlocking(EmptyCoroutineContext) { loadPaymentMethod() }
    fun getUser(): User? = runBlocking(EmptyCoroutineContext) { loadUserObject() }

    /** The stored user, read afresh on every access. */
    val currentUser: User? get() = getUser()
    fun getUserId(): String? = preferences.getString("pepper_userid", null)
    fun isLoggedIn(): Boolean = preferences.getBoolean("pepper_logged_in", false)

    /** Stores the referral (campaign) code that reached the app through a link. */
    fun setRefCode(code: String?) {
        preferences.edit().putString("pepper_ref_code", code).apply()
    }

    fun setUserId(s1: String?) {
        runOnPreferences(preferences, false, SetUserIdAction(s1, 4))
    }

    fun setLoggedIn(z: Boolean) {
        // Committed synchronously so the flag is stored before anything else is written.
        runOnPreferences(preferences, true, FlagAction(0, z))
        if (!z) {
            // Email and phone are read before the clear and then written back, so they outlast
            // logout.
            val string = preferences.getString("stored_user_email", null)
            val string2 = preferences.getString("stored_user_phone", null)
            // This wipes every key, including the flag just written.
            preferences.edit().clear().commit()
            runOnPreferences(preferences, false, SetUserIdAction(string2, 8))
            runOnPreferences(preferences, false, SetUserIdAction(string, 6))
        }
    }

    fun storeUserValue(obj: Any?, s1: String?) {
        if (obj != null) {
            // A non-null value is serialised to JSON before this returns, so the write keeps its
            // order with a later removal or clear. A null value is handled on the calling path.
            runBlocking(EmptyCoroutineContext) { saveValue(obj, s1) }
        } else {
            runOnPreferences(preferences, false, SetUserIdAction(s1, 10))
        }
    }

    /** [getUserId] under the name the loyalty refresh uses. */
    fun userId(): String? = getUserId()

    /** [getUserId] as a property: the logged-in user's id, null when logged out. */
    @get:JvmName("userIdValue")
    val userId: String?
        get() = getUserId()

    /** [getUser] as a property: the stored user object; blocks like getUser. */
    @get:JvmName("userValue")
    val user: User?
        get() = getUser()

    /** [getCheckIn] as a property: the current check-in; blocks like getCheckIn. */
    @get:JvmName("checkInValue")
    val checkIn: CheckIn?
        get() = getCheckIn()

    /** [getActiveOrder] as a property: the open tab; blocks like getActiveOrder. */
    @get:JvmName("activeOrderValue")
    val activeOrder: OrderV4?
        get() = getActiveOrder()

    /** The saved payment card the user pays with; blocks like getCard. */
    fun selectedCard(): Card? = getCard()

    /** The location of the current check-in, null when not checked in; blocks like getCheckIn. */
    fun getLocationId(): String? = getCheckIn()?.locationId

    /** The open tab (the current order); blocks like getActiveOrder. */
    fun getCurrentOrder(): OrderV4? = getActiveOrder()

    /**
     * Stores [order] as the pre-order in progress, the one [getOrder] reads; null ends it once its
     * checkout is over.
     */
    fun setCurrentOrder(order: OrderV4?) = storeUserValue(order, "current_pre_order_oc2")

    /** Stores [obj] under [key] as [storeUserValue] does; null removes the key. */
    fun save(obj: Any?, key: String?) = storeUserValue(obj, key)

    /** The stored user object; blocks like getUser. */
    fun readUser(): User? = getUser()

    /** [isLoggedIn] as a property. */
    @get:JvmName("isLoggedInValue")
    val isLoggedIn: Boolean
        get() = isLoggedIn()

    /** The last tab stored ("current_tab"), shown while the bill loads again; null when none is stored. */
    val lastOrder: OrderV4?
        get() = getActiveOrder()

    /**
     * The user who opened the stored tab ("current_tab"), null when there is no open tab; that user
     * cannot delete their account while the tab is open.
     */
    fun getPrimaryUserId(): String? = getActiveOrder()?.primaryUserId

    /** The signed-in user, as the checkout's helpers ask for it; null when there is none. */
    fun currentUser(): User? = getUser()

    /**
     * Stores [order] as the open tab ("current_tab", the one [getActiveOrder] reads); null forgets
     * it, as when the startup task finds the tab over.
     */
    fun setValue(order: OrderV4?) = storeUserValue(order, "current_tab")
}
