package nutrition

/** Marks the fragment graph as able to inject the nutritional selection screen. */
interface SelectNutritionalHandler
