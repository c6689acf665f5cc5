package app.backpress

/** A presenter that handles the system back press for its screen. */
interface BackPressPresenter {
    fun onBackPressed()
}
