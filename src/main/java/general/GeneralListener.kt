package general

/** Marks the fragment graph as able to inject the general screens. */
interface GeneralListener
