/*
 * Pairs a bitmap with string extras; toString labels it Value.
 */
package app.cache

import android.graphics.Bitmap

data class CacheValue(val bitmap: Bitmap, val extras: Map<String, String>) {
    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
