package app.product

/** The bottom-sheet dialog that shows one product ("product", "fromRec" and "editRef" arguments). */
typealias ProductDialog = ui.simpleproduct.SimpleProductOc2Dialog
