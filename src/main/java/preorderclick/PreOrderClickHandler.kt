package preorderclick

/** Marks the fragment graph as able to inject the pre-order screens. */
interface PreOrderClickHandler
