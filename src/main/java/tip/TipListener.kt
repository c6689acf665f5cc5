package tip

/** Marks the fragment graph as able to inject the tip screen. */
interface TipListener
