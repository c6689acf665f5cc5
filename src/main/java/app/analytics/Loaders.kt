package app.analytics

import androidx.annotation.StringRes
import app.dialog.StatusDialog

/** The progress dialogs the screens that load one item show while it loads. */
object Loaders {
    /** [helper]'s progress dialog titled [titleRes] (see [DialogHelper.createDialog]). */
    @JvmStatic
    fun loader(helper: DialogHelper, @StringRes titleRes: Int): StatusDialog = DialogHelper.createDialog(helper, titleRes)
}
