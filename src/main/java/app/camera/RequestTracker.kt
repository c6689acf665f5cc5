package app.camera

/**
 * The capture requests still waiting for their result; a request leaves [pending] once a capture
 * result matching it arrives.
 */
class RequestTracker {
    val pending: MutableSet<PendingRequest> = LinkedHashSet()
}
