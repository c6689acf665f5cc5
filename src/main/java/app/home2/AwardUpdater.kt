package app.home2

/** The award callbacks handed to an Rx consumer; [app.callbacks.AwardCallback] does that job. */
typealias AwardUpdater = app.callbacks.AwardCallback
