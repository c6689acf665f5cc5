package size

/** Marks the fragment graph as able to inject the size selection screen. */
interface SizeHandler
