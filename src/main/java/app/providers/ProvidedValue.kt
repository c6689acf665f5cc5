package app.providers

/** A value handed out by a [ValueProvider]; [EMPTY] stands for none. */
open class ProvidedValue {
    companion object {
        @JvmField
        val EMPTY = ProvidedValue()
    }
}
