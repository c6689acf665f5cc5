package app.activity

/** Something that a deferred task switches on or off (BootTask type 2). */
interface EnableTarget {
    fun setEnabled(enabled: Boolean)
}
