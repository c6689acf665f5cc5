package signin

/** Marks the fragment graph as able to inject the sign-in screens. */
interface LoginListener
