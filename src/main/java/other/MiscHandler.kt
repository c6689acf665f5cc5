package other

/** Marks the fragment graph as able to inject the remaining screens. */
interface MiscHandler
