package entrypoints

/** Marks the application graph as the one analytics start-up reads the tenant config from. */
interface AnalyticsManagerComponent
