package app.menu.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * properties may be null, so consumers must handle a bare type.
 */
@Parcelize
data class OrderingUIFocusAction(val type: FocusActionType, val properties: FocusProperties?) : Parcelable
{
    /** The ids of what to focus, under the name the pre-order screen reads them by. */
    val params: FocusProperties? get() = properties
}
