package preorder

/** Marks the activity graph as able to inject the PreOrderOC2Activity. */
interface PreorderHandler
