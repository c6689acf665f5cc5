package filtering

import sink.SinkState

/**
 * Decides which runs of a text are kept: [filter] returns false for the run source[start, end) to
 * leave it out, and may record why in [sinkState].
 */
interface Filterable {
    fun filter(source: CharSequence, start: Int, end: Int, sinkState: SinkState): Boolean
}
