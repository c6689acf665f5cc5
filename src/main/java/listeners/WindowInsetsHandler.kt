package listeners

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps a dialog's content clear of the keyboard and the navigation bar by padding its bottom with
 * whichever of the two is taller. [kind] names the call site.
 */
class WindowInsetsHandler(val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottom = insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.navigationBars()).bottom
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
        return insets
    }
}
