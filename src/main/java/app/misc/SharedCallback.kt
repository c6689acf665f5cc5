package app.misc

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Small callbacks shared by unrelated screens; [kind] picks one:
 * - 17 (an [OnApplyWindowInsetsListener]): keeps a content container clear of the status bar by
 *   padding its top with the status-bar inset; the insets pass on unchanged.
 */
class SharedCallback(private val kind: Int) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
        return insets
    }
}
