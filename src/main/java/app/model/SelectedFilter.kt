/*
 * Parcelable record of a filter id chosen within a group and display mode.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectedFilter(val type: DisplayMode, val groupId: String, val filterId: String) : Parcelable
