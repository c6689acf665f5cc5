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


  /** A progress dialog for [messageRes], shown on the main thread; for work that starts now. */
  fun showLoading(@StringRes messageRes: Int): StatusDialog = createAndPostDialog(messageRes)

  fun show(@StringRes messageRes: Int): StatusDialog = createAndPostDialog(messageRes)

  /** A progress dialog titled [titleRes], not shown yet; the caller shows and dismisses it. */
  fun createDialog(@StringRes titleRes: Int): StatusDialog = createLoader(titleRes)

  /**
   * A progress dialog titled [titleRes], not shown yet: the dialog pipeline of a request shows it
   * when the request starts and closes it when it ends.
   */
  fun createLoader(@StringRes titleRes: Int): StatusDialog =
    createDialog(titleRes, R.string.dialog_title_lower_case)

  fun loaderFor(@StringRes titleRes: Int): StatusDialog = createLoader(titleRes)


  fun createLoadingHandler(@StringRes titleRes: Int): StatusDialog = createLoader(titleRes)

  fun createLoadingDialog(@StringRes titleRes: Int): StatusDialog = createLoader(titleRes)

  companion object {
    /** [helper]'s progress dialog titled [titleRes], with every other argument at its default. */
    @JvmStatic
    fun createDialog(helper: DialogHelper, @StringRes titleRes: Int): StatusDialog =
      createDialog(helper, titleRes, 0)

    /**
     * [helper]'s progress dialog titled [titleRes], for callers that leave the other arguments at
     * their defaults; [defaults] is the mask of those defaulted arguments and changes nothing.
     */
    @JvmStatic
    fun createDialog(helper: DialogHelper, @StringRes titleRes: Int, defaults: Int): StatusDialog =
      helper.createDialog(titleRes, R.string.dialog_title_lower_case)

    /** [helper]'s progress dialog titled [titleRes]; see [createDialog]. */
    @JvmStatic
    fun create(helper: DialogHelper, @StringRes titleRes: Int): StatusDialog =
      createDialog(helper, titleRes, 0)

    @JvmStatic
    fun createLoader(helper: DialogHelper, @StringRes titleRes: Int, defaults: Int): StatusDialog =
      createDialog(helper, titleRes, defaults)

    @JvmStatic
    fun createLoading(helper: DialogHelper, @StringRes titleRes: Int, defaults: Int): StatusDialog =
      createDialog(helper, titleRes, defaults)

    @JvmStatic
    fun createLoadingDialog(helper: DialogHelper, @StringRes titleRes: Int, defaults: Int): StatusDialog =
      createDialog(helper, titleRes, defaults)

    /** [manager]'s dialog for [messageId], shown on the main thread. */
    @JvmStatic
    fun createAndPostDialog(manager: DialogHelper, @StringRes messageId: Int): StatusDialog =
      manager.createAndPostDialog(messageId)

    @JvmStatic
    fun createProgressDialog(helper: DialogHelper, @StringRes messageRes: Int): StatusDialog =
      helper.createAndPostDialog(messageRes)
  }

  /** The fragment manager of the activity this helper was made for; dialogs are shown through it. */
  val supportFragmentManager: androidx.fragment.app.FragmentManager
    get() = (context as androidx.fragment.app.FragmentActivity).supportFragmentManager

  /** The string [resId] from the helper's context. */
  fun getString(@StringRes resId: Int): String = context.getString(resId)
}
