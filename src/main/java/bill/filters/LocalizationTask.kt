package bill.filters

import android.graphics.Bitmap
import android.util.Base64
import app.checkout.PepperRepository
import common.ValueHolder
import java.io.ByteArrayOutputStream
import java.util.concurrent.Callable

/**
 * Blocking work started from a Single off the main thread. Kind 3 reads the stored current tab of
 * a [PepperRepository], held so that no tab can travel down the stream; kind 12 encodes an avatar
 * [Bitmap] as a Base64 JPEG for upload.
 */
class LocalizationTask(@JvmField val kind: Int, @JvmField val target: Any) : Callable<Any> {

    override fun call(): Any = when (kind) {
        3 -> ValueHolder((target as PepperRepository).storageHelper.getActiveOrder())
        12 -> {
            val bytes = ByteArrayOutputStream()
            (target as Bitmap).compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, bytes)
            Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }

    private companion object {
        const val JPEG_QUALITY = 90
    }
}
