package browser

/** Marks the activity graph as able to inject the BrowserActivity. */
interface BrowserListener
