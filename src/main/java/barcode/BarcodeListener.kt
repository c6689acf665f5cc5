package barcode

/** Marks the fragment graph as able to inject the barcode screen. */
interface BarcodeListener
