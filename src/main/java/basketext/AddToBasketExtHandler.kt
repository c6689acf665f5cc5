package basketext

/** Marks the fragment graph as able to inject the extended add-to-basket screen. */
interface AddToBasketExtHandler
