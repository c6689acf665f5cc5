package sizeselector

/** Marks the fragment graph as able to inject the product size selector. */
interface SizeSelectorHandler
