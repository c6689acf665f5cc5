package entrypoint

/**
 * Entry point through which start-up code that Hilt does not inject (the androidx.startup
 * initializers) reaches the application graph. The graph class implements it, so a lookup of this
 * entry point returns the graph itself.
 */
interface AppEntryPoint
