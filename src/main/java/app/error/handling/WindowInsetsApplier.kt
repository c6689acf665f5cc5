/*
 * Offsets a view below the status bar by adding the bar's top inset to a base value set at
 * construction, as top padding or top margin. Because the base never changes, repeated inset
 * passes replace the offset instead of stacking it. When dispatchInsets is set, the status bar
 * inset is also hidden from the views that receive the insets next.
 */
package app.error.handling

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.card.MaterialCardView

// OnApplyWindowInsetsListener to adjust padding or margin based on window insets
class WindowInsetsApplier(
    val usePadding: Boolean,
    val topPadding: Int,
    val originalPaddingTop: Int,
    val dispatchInsets: Boolean,
    val topMargin: Int,
    val onMarginChanged: ((Int) -> Unit)?,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val top = statusBarInsets.top

        if (usePadding) {
            if (v is CardView) {
                // A CardView takes the inset as content padding over topPadding, not
                // originalPaddingTop; e.g. topPadding 8 and inset 24 give 32 on every pass.
                v.setContentPadding(v.contentPaddingLeft, topPadding + top, v.contentPaddingRight, v.contentPaddingBottom)
            } else {
                v.setPadding(v.paddingLeft, originalPaddingTop + top, v.paddingRight, v.paddingBottom)
            }
        } else {
            // The view's layout params must be MarginLayoutParams, or this cast throws.
            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = topMargin + top
            onMarginChanged?.invoke(lp.topMargin)
            // Reassigning the params makes the view lay itself out again with the new margin.
            v.layoutParams = lp
        }

        if (dispatchInsets) {
            // Consume the status bar insets for the views below
            return WindowInsetsCompat.Builder(insets)
                .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.NONE)
                .build()
        }
        return insets
    }
}
