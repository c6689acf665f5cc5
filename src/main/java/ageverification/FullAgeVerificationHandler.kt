package ageverification

/** Marks the fragment graph as able to inject the age verification screen. */
interface FullAgeVerificationHandler
