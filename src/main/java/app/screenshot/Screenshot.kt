/*
 * Pairs a bitmap with a Long time value.
 */
package app.screenshot

import android.graphics.Bitmap

data class Screenshot(
    val time: Long,
    val bitmap: Bitmap,
)
