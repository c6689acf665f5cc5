package measurement

import android.content.Context
import android.os.Bundle
import android.os.SystemClock

/**
 * The process-wide measurement (analytics) service, created from the first context that asks for
 * it. Components such as [installTracker] are attached once they are created.
 */
class MeasurementService private constructor(
    val context: Context,
    /** Options the service was started with, if any. */
    val options: Bundle?,
    /** Wall-clock time the service was started at. */
    val initializedAt: Long,
) {

    /** Records the first open of the app; attached when its component is created. */
    lateinit var installTracker: NativeBinding

    /** Whether analytics collection is on; sessions are not started while it is off. */
    @Volatile
    var collectionEnabled: Boolean = true

    private val sessionLifecycle = SessionLifecycle()

    fun isEnabled(): Boolean = collectionEnabled

    fun lifecycle(): SessionLifecycle = sessionLifecycle

    /** Session bookkeeping of the service. */
    class SessionLifecycle {
        /** Sessions started since the process began. */
        @Volatile
        var sessionCount: Long = 0
            private set

        /** Elapsed realtime of the latest session start, or 0 before the first one. */
        @Volatile
        var sessionStartedAt: Long = 0
            private set

        fun onNewSession() {
            sessionCount++
            sessionStartedAt = SystemClock.elapsedRealtime()
        }
    }

    companion object {
        @Volatile
        private var instance: MeasurementService? = null

        /**
         * The shared service, created on the first call from [context]'s application context;
         * [options] and [initializationTime] only matter to that first call and may be null.
         */
        @JvmStatic
        fun getInstance(context: Context, options: Bundle?, initializationTime: Long?): MeasurementService =
            instance ?: synchronized(this) {
                instance ?: MeasurementService(
                    context.applicationContext,
                    options,
                    initializationTime ?: System.currentTimeMillis(),
                ).also { instance = it }
            }

        /** Fails when [component] has not been created yet. */
        @JvmStatic
        fun checkInitialized(component: Any?) {
            checkNotNull(component) { "Component not created" }
        }
    }
}
