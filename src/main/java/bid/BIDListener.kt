package bid

/** Marks the fragment graph as able to inject the bid screen. */
interface BIDListener
