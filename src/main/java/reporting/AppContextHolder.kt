package reporting

import com.google.firebase.crashlytics.internal.metadata.RolloutAssignmentList
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence

/**
 * Crash reporting state shared by the rollout updater and the disk worker: the stored rollout
 * assignments, the workers that post their changes, and the persistence of non-fatal events.
 */
class AppContextHolder(
    @JvmField val rolloutStore: RolloutAssignmentList,
    @JvmField val workers: CrashlyticsWorkers,
    @JvmField val persistence: CrashlyticsReportPersistence,
)
