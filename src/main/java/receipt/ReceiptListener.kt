package receipt

/** Marks the fragment graph as able to inject the receipt screen. */
interface ReceiptListener
