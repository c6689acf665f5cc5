package misc

/** Marks the activity graph as able to inject the BootActivity. */
interface MiscListener
