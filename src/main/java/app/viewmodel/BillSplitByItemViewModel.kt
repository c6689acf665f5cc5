package app.viewmodel

/**
 * Remembers whether the user flipped one of the screen's toggles since it was shown, so the
 * screen knows there is a change to keep.
 */
class BillSplitByItemViewModel {
    var stateChanged: Boolean = false
}
