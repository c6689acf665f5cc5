package checkout

/** Marks the fragment graph as able to inject the checkout screens. */
interface CheckoutHandler
