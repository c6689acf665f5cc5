package app.debug.settings

/** Intent extras of the debug settings screen. */
object BillSplitByItemViewModel {
    /** The pinned location (ids pair) handed to the debug settings screen. */
    const val EXTRA_LOCATION_DETAILS = "extra_location_details"
}
