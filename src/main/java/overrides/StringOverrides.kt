package overrides

import android.util.SparseArray

/**
 * Texts that replace string resources by id, ahead of the downloaded translations. Empty unless
 * something puts an override in.
 */
object StringOverrides {
    @JvmField
    val strings = SparseArray<CharSequence>()
}
