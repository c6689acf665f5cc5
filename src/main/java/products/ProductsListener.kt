package products

/** Marks the fragment graph as able to inject the products screen. */
interface ProductsListener
