package orderhistory

/** Marks the fragment graph as able to inject the order history screen. */
interface OrderHistoryListener
