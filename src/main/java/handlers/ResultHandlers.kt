package handlers

/**
 * The handler that receives the loaded location filters is kind 19 of
 * [app.callbacks.DispatchingFunction] (first: the locations view model, second: the filters the
 * screen was opened with); ListenerAdapter kind 6 casts its target to that class.
 */
typealias ResultHandlers = app.callbacks.DispatchingFunction
