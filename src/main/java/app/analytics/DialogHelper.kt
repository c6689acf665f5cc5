package app.analytics

import android.content.Context

import com.elnono.tenants.tenantname.R
import android.os.Handler
import androidx.annotation.StringRes
import app.checkout.flow.LayoutPostRunnable
import app.dialog.StatusDialog
import app.theme.ThemeTinter

class DialogHelper(private val context: Context, val decorator: ThemeTinter) {
  val title: String = context.getString(R.string.dialog_title_lower_case)
  /**
   * Posts go through the context's main looper, so queued work runs on the UI thread.
   */
  private val mainHandler = Handler(context.mainLooper)

  /**
   * Id 0 yields an empty string without a lookup; the lower-case title id reuses the string cached
   * at construction.
   */
  fun resolveTitle(@StringRes titleRes: Int) = when (titleRes) {
    0 -> ""
    R.string.dialog_title_lower_case -> title
    else -> context.getString(titleRes)
  }

  fun createDialog(@StringRes titleRes: Int, @StringRes messageRes: Int): StatusDialog {
    val finalTitle = resolveTitle(titleRes)
    val finalMessage = resolveTitle(R.string.dialog_title_lower_case)

    return StatusDialog(context, decorator, false, null).apply {
      title = finalTitle
      showTitle()
      message = finalMessage
      showMessage()
    }
  }

  fun createAndPostDialog(@StringRes messageRes: Int): StatusDialog =
      createDialog(messageRes, R.string.dialog_title_lower_case).also {
        mainHandler.post(LayoutPostRunnable(22, it as Any))
      }

}
