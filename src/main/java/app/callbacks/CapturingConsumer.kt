package app.callbacks

/**
 * The basket presenter's callback that receives the add-to-basket confirmation together with the
 * recent order and its silent flag: one kind of the R8 lambda group that
 * [app.locations2.ActionHandler] carries (payload, extra, flag, kind).
 */
typealias CapturingConsumer = app.locations2.ActionHandler
