package app.model

/**
 * The kind of barcode the user's loyalty id is shown as; [value] is the tenant setting's name
 * (`userBarcodeFormat`), e.g. "QR".
 */
enum class BarcodeFormat(val value: String) {
    QR("QR"),
    PDF_417("PDF_417"),
}
