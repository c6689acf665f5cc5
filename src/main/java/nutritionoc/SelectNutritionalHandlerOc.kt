package nutritionoc

/** Marks the fragment graph as able to inject the ordering nutritional selection screen. */
interface SelectNutritionalHandlerOc
