package basketregister

/** Marks the fragment graph as able to inject the add-to-basket-and-register screen. */
interface AddToBasketAndRegisterCallback
