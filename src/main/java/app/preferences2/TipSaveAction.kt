package app.preferences2

/**
 * Saving a default tip picked in the tip dialog: [ActionDispatcher] kind 0 asks the user to confirm
 * it, and the confirmation saves it through the repository's updateTip (ViewClickHandler kind 20).
 */
typealias TipSaveAction = ActionDispatcher
