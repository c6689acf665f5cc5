package textspan

/** Marks the fragment graph as able to inject screens that show styled text spans. */
interface TextSpanHandler
