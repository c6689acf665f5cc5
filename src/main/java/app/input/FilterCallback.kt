package app.input

/** Receives the filter input (the chosen value) that a filter control reports. */
typealias FilterCallback = (Any?) -> Unit
