package app.locations2

import app.product.ProductDialog

/** The tag the product dialog is shown under: its screen name. */
fun ProductDialog.dialogTag(): String = screenName
