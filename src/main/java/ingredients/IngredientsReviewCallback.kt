package ingredients

/** Marks the fragment graph as able to inject the ingredients review screen. */
interface IngredientsReviewCallback
