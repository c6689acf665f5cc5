package productdetail

/** Marks the fragment graph as able to inject the product detail screen. */
interface ProductDetailListener
