package itemtouch

/** Marks the fragment graph as able to inject the reorderable list screens. */
interface ItemTouchHelperCallback
