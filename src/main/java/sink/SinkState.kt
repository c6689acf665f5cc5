package sink

/**
 * State of a matched run of text: bits 0–1 record whether a glyph exists for it and bit 2 that a
 * filter excluded it.
 */
class SinkState {
    @JvmField
    var flags: Int = 0
}
