package entrypoints

/** Marks the application graph as the one the SDK's own screens and services are injected from. */
interface SdkComponent
