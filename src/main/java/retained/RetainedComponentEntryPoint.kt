package retained

/** Marks the application graph as the parent that activity-retained graphs are built from. */
interface RetainedComponentEntryPoint
