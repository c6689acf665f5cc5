package components

/** Marks the fragment graph as able to inject the component screens. */
interface ComponentHandler
