package values

/** Stands for a setting that falls back to its default value. */
object DefaultValue {
    override fun toString() = "Default"
}
