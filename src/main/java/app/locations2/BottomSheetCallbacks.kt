package app.locations2

/** The locations sheet's callback (kind 0: the list sheet), under the name the screen uses. */
typealias BottomSheetCallbacks = SheetCallback
