package productoptions

/** Marks the fragment graph as able to inject the product options screen. */
interface ProductOptionsListener
