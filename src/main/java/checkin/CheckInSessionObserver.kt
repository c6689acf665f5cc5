package checkin

/**
 * The check-in session's observer of bus events: [CheckInCoordinator], which registers on the bus
 * while its owner lives and clears its subscriptions when the owner is destroyed.
 */
typealias CheckInSessionObserver = CheckInCoordinator
