package addtobasket

/** Marks the fragment graph as able to inject the add-to-basket screens. */
interface AddToBasketCallback
