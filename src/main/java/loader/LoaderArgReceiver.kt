package loader

/** Marks the fragment graph as able to inject the loading screens. */
interface LoaderArgReceiver
