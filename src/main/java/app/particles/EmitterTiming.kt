package app.particles

import java.util.concurrent.TimeUnit

/**
 * EmitterTiming defines how long the emitter emits.
 *
 * @param duration the duration amount.
 * @param timeUnit the duration unit.
 */
data class EmitterTiming(val duration: Long, val timeUnit: TimeUnit) {
    /**
     * Overrides the data class default, so the text reads "Emitter", not the class name.
     */
    override fun toString(): String = "Emitter(duration=$duration, timeUnit=$timeUnit)"
}
