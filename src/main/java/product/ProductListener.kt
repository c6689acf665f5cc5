package product

/** Marks the fragment graph as able to inject the product screens. */
interface ProductListener
