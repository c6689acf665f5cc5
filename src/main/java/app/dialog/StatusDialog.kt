package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import summary.FilterSummaryBinding
import app.theme.ThemeTinter
import app.util2.dpToPx
import app.util2.setVisible

/**
 * Themed progress dialog with a title and a message. Its width follows the current window, capped
 * at 480dp and reduced by a 32dp margin, and its colours come from [ThemeTinter]. Callers can
 * change the title and message after construction.
 */
class StatusDialog(
  context: Context,
  val uiDecorator: ThemeTinter,
  cancelable: Boolean,
  listener: DialogInterface.OnCancelListener?,
) : AppCompatDialog(context, 0) {
  var binding: FilterSummaryBinding? = null

  /**
   * The message to show in the dialog; null or blank hides it.
   */
  var message: String? = null

  /**
   * The title of the dialog; null or blank hides it.
   */
  var title: String? = null

  /**
   * Set once the content view exists; until then the show calls do nothing.
   */
  var contentReady = false

  init {
    setCancelable(cancelable)
    setOnCancelListener(listener)
  }

  /**
   * Puts [message] into its text view and hides the view when the message is null or blank.
   */
  fun showMessage() {
    if (!contentReady) return
    binding?.let {
      it.messageText.text = message
      it.messageText.setVisible(!message.isNullOrBlank())
    }
  }

  /**
   * Puts [title] into its text view and hides the view when the title is null or blank.
   */
  fun showTitle() {
    if (!contentReady) return
    binding?.let {
      it.titleText.text = title
      it.titleText.setVisible(!title.isNullOrBlank())
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window?.setBackgroundDrawable(uiDecorator.createShapeDrawable())
    val bind =
      FilterSummaryBinding.bind(layoutInflater.inflate(2131492939, null, false))
    binding = bind
    setContentView(bind.root)
    // Set only after the content view exists, so title or message changes made before onCreate are
    // held and applied by the two show calls at the end.
    contentReady = true
    // Use WindowManager.currentWindowMetrics for API 30+ to get accurate dimensions
    val context = context
    // API 30+ reads the current window bounds. Older versions fall back to the default display's
    // full size, which can be wider than a split-screen window.
    val bounds = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      context.getSystemService(WindowManager::class.java)!!.currentWindowMetrics.bounds
    } else {
      val displayMetrics = DisplayMetrics()
      @Suppress("DEPRECATION")
      context.getSystemService(WindowManager::class.java)!!.defaultDisplay.getMetrics(displayMetrics)
      Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
    }
    // Window width, capped at 480dp
    var dialogWidth = bounds.width()
    // Example at density 2.0: 480dp is 960px, so a 1080px window is capped at 960px.
    val maxWidth = 480f.dpToPx(context.resources).toInt()
    if (dialogWidth > maxWidth) {
      dialogWidth = maxWidth
    }
    // Set margin to prevent full-bleed edge-to-edge
    val marginPx = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      32f,
      context.resources.displayMetrics
    ).toInt()
    // Continuing the example, the 32dp margin is 64px, giving a 896px-wide dialog. Height wraps
    // the content.
    window?.setLayout(dialogWidth - marginPx, WindowManager.LayoutParams.WRAP_CONTENT)
    binding?.let {
      uiDecorator.applyCardTint(it.card, true)
      uiDecorator.applyProgressTint(it.progressBar)
      uiDecorator.applySecondaryTextTint(it.titleText)
      uiDecorator.applyTextViewTint(it.messageText)
    }
    // Applies any title or message set before the view existed.
    showTitle()
    showMessage()
  }
}
