// Stand-in for Firebase Crashlytics, the crash-reporting service, which can't be had here: there is
// no Firebase project (the app ships no google-services configuration) and no network. A Robolectric
// shadow of FirebaseCrashlytics for runs under Robolectric (the tests and the README's start): it
// keeps what the app reports (log lines, the user id, custom keys, recorded exceptions) in memory
// and sends nothing. Registered in src/test/resources/robolectric.properties.
package stubs

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(FirebaseCrashlytics::class)
class ShadowFirebaseCrashlytics {
    val logs = mutableListOf<String>()
    val exceptions = mutableListOf<Throwable>()
    val keys = mutableMapOf<String, Any>()
    var reportedUserId: String? = null

    @Implementation
    fun log(message: String) {
        logs += message
    }

    @Implementation
    fun recordException(throwable: Throwable) {
        exceptions += throwable
    }

    @Implementation
    fun setUserId(identifier: String) {
        reportedUserId = identifier
    }

    @Implementation
    fun setCustomKey(key: String, value: String) {
        keys[key] = value
    }

    companion object {
        private var instance: FirebaseCrashlytics? = null

        /** The one reporter of the process, as Firebase keeps it. */
        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseCrashlytics = instance ?: ReflectionHelpers.callConstructor(
            FirebaseCrashlytics::class.java, ClassParameter.from(CrashlyticsCore::class.java, null),
        ).also { instance = it }

        /** What the app reported to [getInstance]'s reporter. */
        fun reports(): ShadowFirebaseCrashlytics = Shadow.extract(getInstance())

        @JvmStatic
        @Resetter
        fun reset() {
            instance = null
        }
    }
}
