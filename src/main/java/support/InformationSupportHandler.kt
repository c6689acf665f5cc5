package support

/** Marks the fragment graph as able to inject the information and support screens. */
interface InformationSupportHandler
