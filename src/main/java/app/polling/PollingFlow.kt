package app.polling

import app.util2.PollingConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the tick number (from 0) on the schedule of [config]; it runs until the collector is
 * cancelled or the configured number of ticks is reached.
 */
class PollingFlow(private val config: PollingConfig) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        if (config.initialDelayMillis > 0) delay(config.initialDelayMillis)
        var tick = 0
        while (config.maxTicks == null || tick < config.maxTicks) {
            collector.emit(tick)
            tick++
            delay(config.intervalMillis)
        }
    }
}
