package app.listeners

/** Told by the developer unlock dialog once the entered code has been accepted. */
fun interface InputListener {
    fun onUnlocked()
}
