package orderinglocation

/** Marks the fragment graph as able to inject the ordering location picker. */
interface OrderingLocationListener
