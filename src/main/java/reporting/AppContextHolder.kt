package reporting

import metadata.RolloutStateStore
import workers.CrashlyticsWorkers

/**
 * Crash reporting state shared by the rollout updater and the disk worker: the stored rollout
 * assignments, the workers that post their changes, and the persistence of non-fatal events.
 */
class AppContextHolder(
    @JvmField val rolloutStore: RolloutStateStore,
    @JvmField val workers: CrashlyticsWorkers,
    @JvmField val persistence: EventPersistence,
)
