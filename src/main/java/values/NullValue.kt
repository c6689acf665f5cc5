package values

/** Stands for a setting explicitly set to null, as distinct from one never given a value. */
object NullValue {
    override fun toString() = "Null"
}
