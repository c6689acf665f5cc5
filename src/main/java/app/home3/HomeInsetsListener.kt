package app.home3

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.elnono.tenants.tenantname.features.main.MainActivity
import io.reactivex.functions.Action
import binding.ActivityMainBinding
import binding.containerView

/**
 * Window insets pad the toolbar and spinner below the status bar. As an Action, it shows the
 * refresh spinner.
 */
class HomeInsetsListener(private val activity: MainActivity) : OnApplyWindowInsetsListener, Action {
  override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
    activity.run {
      // Push the toolbar content below the status bar
      binding.appBar.containerView.run {
        val left = paddingLeft
        val right = paddingRight
        val bottom = paddingBottom
        // Only the top padding changes. The other sides keep their own values, so repeated inset
        // passes don't add up.
        setPadding(left, bars.top, right, bottom)
      }

      binding.swipeRefresh.apply {
        // Move the swipe refresh spinner below the status bar
        val progressStart = progressViewStartOffset
        // For example, a 24 px bar and a 40 px spinner give an end offset of 64 px.
        val progressEnd = bars.top + progressCircleDiameter
        setProgressViewOffset(true, progressStart, progressEnd)
      }
    }
    // The insets are returned unconsumed, so other views still receive them.
    return insets
  }

  override fun run() {
    activity.binding.swipeRefresh.isRefreshing = true
  }
}

/** The activity's binding, which the activity keeps protected. */
private val MainActivity.binding: ActivityMainBinding
  get() = screenBinding
