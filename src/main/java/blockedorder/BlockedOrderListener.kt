package blockedorder

/** Marks the fragment graph as able to inject the blocked-order screen. */
interface BlockedOrderListener
