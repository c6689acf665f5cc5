package app.menu.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * properties may be null, so consumers must handle a bare type.
 */
@Parcelize
data class OrderingUIFocusAction(val type: FocusActionType, val properties: FocusProperties?) : Parcelable
