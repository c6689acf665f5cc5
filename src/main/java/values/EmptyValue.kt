package values

/** Stands for a setting given an empty value, as distinct from one never set or set to null. */
object EmptyValue {
    override fun toString() = "Empty"
}
