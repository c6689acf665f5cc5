package store

/** Items a screen keeps for later; [kind] 0 is the activity's pending actions. */
class ItemStore(val kind: Int) {
    val items = ArrayList<Any>()
}
