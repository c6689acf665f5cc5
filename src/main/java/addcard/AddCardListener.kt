package addcard

/** Marks the fragment graph as able to inject the add-card screen. */
interface AddCardListener
