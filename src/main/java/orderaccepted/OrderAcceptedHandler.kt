package orderaccepted

/** Marks the fragment graph as able to inject the order-accepted screen. */
interface OrderAcceptedHandler
