package counter

/** Told the new count each time a counter's count changes. */
fun interface OnCountChangeListener {
    fun onCountChanged(count: Int)
}
