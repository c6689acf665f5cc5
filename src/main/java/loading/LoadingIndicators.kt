package loading

import app.analytics.DialogHelper
import androidx.annotation.StringRes

/** Makes the loading indicators that requests show while they run. */
object LoadingIndicators {

    /**
     * A loading dialog titled [titleRes], made by [dialogs]; [defaults] are the dialog options the
     * caller asks for, passed on as [DialogHelper.createLoader] takes them.
     */
    @JvmStatic
    fun create(dialogs: DialogHelper, @StringRes titleRes: Int, defaults: Int): LoadingIndicator =
        DialogHelper.createLoader(dialogs, titleRes, defaults)
}
