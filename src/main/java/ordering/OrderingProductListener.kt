package ordering

/** Marks the fragment graph as able to inject the ordering product. */
interface OrderingProductListener
