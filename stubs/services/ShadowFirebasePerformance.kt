// Stand-in for Firebase Performance Monitoring, which can't be had here: there is no Firebase project
// (the app ships no google-services configuration) and no network. Robolectric shadows of
// FirebasePerformance and its Trace for runs under Robolectric (the tests and the README's start):
// the traces the app starts (the sign-up's step traces) are kept in memory, with their attributes and
// whether they were started and stopped; nothing is sent. Registered in
// src/test/resources/robolectric.properties.
package stubs

import com.google.firebase.FirebaseApp
import com.google.firebase.inject.Provider
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.application.AppStateMonitor
import com.google.firebase.perf.application.AppStateUpdateHandler
import com.google.firebase.perf.config.ConfigResolver
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.util.Clock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(FirebasePerformance::class)
class ShadowFirebasePerformance {

    /** No Firebase app behind it: nothing to set up. */
    @Implementation
    fun __constructor__(
        app: FirebaseApp?, remoteConfig: Provider<*>?, installations: FirebaseInstallationsApi?, transport: Provider<*>?,
        remoteConfigManager: RemoteConfigManager?, configResolver: ConfigResolver?, sessionManager: SessionManager?,
    ) {
    }

    /** A new trace named [name], kept in [traces]. */
    @Implementation
    fun newTrace(name: String): Trace = ReflectionHelpers.callConstructor(
        Trace::class.java, ClassParameter.from(String::class.java, name),
        ClassParameter.from(TransportManager::class.java, null), ClassParameter.from(Clock::class.java, null),
        ClassParameter.from(AppStateMonitor::class.java, null), ClassParameter.from(GaugeManager::class.java, null),
    ).also { traces += Shadow.extract<ShadowTrace>(it) }

    companion object {
        private var instance: FirebasePerformance? = null

        /** The traces the app made, oldest first. */
        val traces = mutableListOf<ShadowTrace>()

        @JvmStatic
        @Implementation
        fun getInstance(): FirebasePerformance = instance ?: ReflectionHelpers.callConstructor(
            FirebasePerformance::class.java,
            ClassParameter.from(FirebaseApp::class.java, null), ClassParameter.from(Provider::class.java, null),
            ClassParameter.from(FirebaseInstallationsApi::class.java, null), ClassParameter.from(Provider::class.java, null),
            ClassParameter.from(RemoteConfigManager::class.java, null), ClassParameter.from(ConfigResolver::class.java, null),
            ClassParameter.from(SessionManager::class.java, null),
        ).also { instance = it }

        @JvmStatic
        @Resetter
        fun reset() {
            instance = null
            traces.clear()
        }
    }
}

/** A trace kept in memory: its name, attributes, and whether it was started and stopped. */
@Implements(Trace::class)
class ShadowTrace : ShadowAppStateUpdateHandler() {
    var traceName: String? = null
    val attributes = mutableMapOf<String, String>()
    var started = false
    var stopped = false

    @Implementation
    fun __constructor__(name: String, transport: TransportManager?, clock: Clock?, monitor: AppStateMonitor?, gauges: GaugeManager?) {
        traceName = name
    }

    @Implementation
    fun start() {
        started = true
    }

    @Implementation
    fun stop() {
        if (started) stopped = true
    }

    @Implementation
    fun putAttribute(key: String, value: String) {
        attributes[key] = value
    }

    @Implementation
    fun getAttribute(key: String): String? = attributes[key]

    @Implementation
    fun getName(): String? = traceName
}

/** A trace's base, which follows the app's foreground state: no app state is followed here. */
@Implements(AppStateUpdateHandler::class)
open class ShadowAppStateUpdateHandler {
    @Implementation
    fun __constructor__(monitor: AppStateMonitor?) {
    }
}
