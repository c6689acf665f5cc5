package callbacks

/** A deferred action with no argument, such as a click or dismiss listener; Java sees it as Function0. */
typealias Callback = () -> Any?
