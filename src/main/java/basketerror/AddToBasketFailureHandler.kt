package basketerror

/** Marks the fragment graph as able to inject the add-to-basket failure screen. */
interface AddToBasketFailureHandler
