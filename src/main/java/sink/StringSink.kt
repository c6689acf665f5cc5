package sink

/**
 * Receives the matched runs of a text while it is scanned. [filter] returns false to stop the
 * scan and may mark the run in [sinkState]; [getSelf] gives the result of the scan.
 */
interface StringSink {
    fun filter(source: CharSequence, start: Int, end: Int, sinkState: SinkState): Boolean

    fun getSelf(): Any
}
