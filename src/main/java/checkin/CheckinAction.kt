package checkin

/**
 * The lifecycle observer a checkin-side owner hands its start/stop work to (kind 2: the stamp
 * nonce polling of [NonceRefresher]); it is [LifecycleEventDispatcher].
 */
typealias CheckinAction = LifecycleEventDispatcher
