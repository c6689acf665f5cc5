package app.navigation

/** A screen that has work to do once its views and presenter are set up. */
interface AfterInitListener {
    fun onAfterInit()
}
