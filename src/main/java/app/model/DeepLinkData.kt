/*
 * Parcelable pair of module and item ids, with an optional voucher.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeepLinkData(val moduleId: String, val moduleItemId: String, val voucher: String?) : Parcelable
