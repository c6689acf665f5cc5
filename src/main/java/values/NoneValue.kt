package values

/** Stands for a setting explicitly set to "none" (switched off), as distinct from one left unset. */
object NoneValue {
    override fun toString() = "None"
}
