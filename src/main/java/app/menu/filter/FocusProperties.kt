package app.menu.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes all three ids; any of them may be null.
 */
@Parcelize
data class FocusProperties(
    val categoryId: String?,
    val productId: String?,
    val productGroupId: String?
) : Parcelable
{
    /** The category a focused product is listed in. */
    val subcategoryId: String? get() = categoryId
}
