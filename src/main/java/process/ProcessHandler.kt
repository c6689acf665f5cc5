package process

/** Marks the fragment graph as able to inject the processing screen. */
interface ProcessHandler
