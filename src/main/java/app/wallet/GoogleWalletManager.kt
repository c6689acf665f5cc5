package app.wallet

/**
 * The Google Wallet flow of the barcode dialog: the pay-client holder that launches the save and
 * settles its result, [talnonia.ActivityResultHandler].
 */
typealias GoogleWalletManager = talnonia.ActivityResultHandler
