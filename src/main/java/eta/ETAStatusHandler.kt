package eta

/** Marks the fragment graph as able to inject the ETA status screen. */
interface ETAStatusHandler
