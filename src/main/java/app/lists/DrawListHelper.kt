package app.lists

/** Helpers for the draw lists the view mappers fill. */
object DrawListHelper {
    /** Adds [item] to [items]; a view part that yielded nothing (null) adds nothing. */
    @JvmStatic
    fun <T : Any> addItem(items: MutableList<in T>, item: T?) {
        if (item != null) items.add(item)
    }
}
