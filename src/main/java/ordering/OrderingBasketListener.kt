package ordering

/** Marks the fragment graph as able to inject the ordering basket. */
interface OrderingBasketListener
