package values

/** Stands for a setting that was never given a value, as distinct from one set to null or empty. */
object UnsetValue {
    override fun toString() = "Unset"
}
