package builders

/** Marks the application graph as the parent that view-scoped graphs are built from. */
interface ViewComponentEntryPoint
