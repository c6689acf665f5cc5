package placeorder

/** Marks the fragment graph as able to inject the place-order screen. */
interface PlaceOrderListener
