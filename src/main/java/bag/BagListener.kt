package bag

/** Marks the fragment graph as able to inject the bag screen. */
interface BagListener
