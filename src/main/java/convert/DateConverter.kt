package convert

/** Turns a date into the form it is written or shown in. */
interface DateConverter {
    fun formatDate(t1: Any): Any
}
