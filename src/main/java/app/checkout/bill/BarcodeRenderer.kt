/*
 * Renders the signed-in user's loyalty identifier as a QR or PDF417 bitmap, optionally with the
 * identifier printed below it. createBarcode picks the format, picks the string to encode by
 * loyalty provider, encodes it with ZXing, and paints each set module as a one-pixel black point
 * on white. showsBarcodeText controls both the extra bitmap height and whether the text is drawn.
 */
package app.checkout.bill

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.util2.AppUtils
import app.model.BarcodeFormat
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.awards.Award
import com.google.zxing.MultiFormatWriter
import com.google.zxing.BarcodeFormat as EncodeFormat
import loyalty.LoyaltyProvider
import app.checkout.UserPrefsStore

class BarcodeRenderer(
    val context: Context,
    val resources: ResourceManager,
    val storageHelper: UserPrefsStore,
    val configDataManager: TenantConfig
) {

    val barcodeSize: Int by lazy {
        resources.getDimensionValue(R.dimen.barcode_size).toInt()
    }

    /**
     * A stroke of one pixel is drawn at each set module point.
     */
    val linePaint = Paint().apply {
        color = Color.BLACK
        strokeWidth = 1f
    }

    val textSize = resources.getDimensionValue(R.dimen.barcode_text_size)
    val textPadding = resources.getDimensionValue(R.dimen.barcode_text_padding)
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        typeface = Typeface.MONOSPACE
        // The qualified name is needed because inside apply a bare textSize would be the
        // TextPaint's own property, which would be assigned to itself.
        textSize = this@BarcodeRenderer.textSize
    }

    /** True when the encoded value is printed under the barcode. */
    fun showsBarcodeText(): Boolean =
        (storageHelper.isLoggedIn && configDataManager.currentSettings?.loyaltyProvider?.ordinal?.plus(1) != 1)

    fun createBarcode(award: Award?): Bitmap? {
        // For COMTREX with an award, the award's redemption method picks the format: ordinal 0 is
        // QR and ordinal 1 is PDF417. Anything else, including no method, yields null and ends the
        // call.
        val barcodeFormat = if (configDataManager.currentSettings?.loyaltyProvider == LoyaltyProvider.COMTREX && award != null) {
            when (award.redemptionMethod?.ordinal?.plus(1) ?: -1) {
                1 -> BarcodeFormat.QR
                2 -> BarcodeFormat.PDF_417
                else -> null
            }
        } else {
            // Otherwise the tenant's configured value is matched against the BarcodeFormat
            // entries, and an unmatched or absent value falls back to PDF417.
            configDataManager.currentSettings?.appSettings?.barcodeFormat?.run {
                BarcodeFormat.entries.find { it.value == this } ?: BarcodeFormat.PDF_417
            } ?: BarcodeFormat.PDF_417
        } ?: return null

        // The width is capped at 1080 px minus 32dp. For example, where 32dp is 96 px, a 1200 px
        // barcode_size gives 984.
        val barcodeWidth =
            barcodeSize.coerceAtMost((1080 - AppUtils.dpToPx(32f, resources)).toInt())
        // QR is half as tall as it is wide and PDF417 a third: 900 gives 450 or 300.
        val barcodeHeight = when (barcodeFormat) {
            BarcodeFormat.QR -> barcodeWidth / 2
            BarcodeFormat.PDF_417 -> barcodeWidth / 3
        }

        // The provider ordinal plus one picks the id. 1 is the mobile number with '+' turned into
        // a space, else the primary identifier; 2 is the user id; 3 is the award id or the
        // external loyalty id; 4 and 5 are the user id behind a prefix. Logged-out users get null.
        val rawUserId = if (storageHelper.isLoggedIn) when (configDataManager.currentSettings?.loyaltyProvider?.ordinal?.plus(1) ?: -1) {
            1 -> storageHelper.user?.let { user ->
                if (!user.mobileNumber.isNullOrBlank()) user.mobileNumber?.replace('+', ' ')
                else if (!user.primaryIdentifier.isNullOrBlank()) user.primaryIdentifier
                else null
            }

            2 -> storageHelper.userId
            3 -> if (award != null) award.id else storageHelper.user?.externalLoyaltyId
            4, 5 -> if (!storageHelper.userId.isNullOrBlank()) {
                val barcodePrefix: String = configDataManager.currentSettings?.appSettings?.userBarcodePrefix ?: "p377"
                barcodePrefix + storageHelper.userId
            } else null

            else -> null
        } else null
        val barcodeUserId = AppUtils.nullIfBlank(rawUserId) ?: return null

        val barcodeEncoder = MultiFormatWriter()
        val bitMatrix = barcodeEncoder.encode(
            barcodeUserId,
            when (barcodeFormat) { BarcodeFormat.PDF_417 -> EncodeFormat.PDF_417; BarcodeFormat.QR -> EncodeFormat.QR_CODE },
            barcodeWidth,
            barcodeHeight
        )
        val width = bitMatrix.width
        val height = bitMatrix.height

        val bitmap = if (showsBarcodeText())
            // With text, the height grows by the text size, the font's descent and the padding, so
            // the line fits under the bars.
            Bitmap.createBitmap(width, (height + textSize + textPaint.fontMetrics.bottom + textPadding).toInt(), Bitmap.Config.RGB_565)
        else
            Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)

        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)

        for (y in 0..<height) {
            for (x in 0..<width) {
                if (bitMatrix[x, y]) {
                    canvas.drawPoint(x.toFloat(), y.toFloat(), linePaint)
                }
            }
        }

        // Draw text
        if (showsBarcodeText()) {
            // Calculate text position
            val textLength = textPaint.measureText(barcodeUserId)
            // The text is centred horizontally, with its baseline textSize below the barcode's
            // last row.
            val textX = (canvas.width - textLength) / 2f
            val textY = height + textSize

            canvas.drawText(barcodeUserId, textX, textY, textPaint)
        }

        return bitmap
    }
}
