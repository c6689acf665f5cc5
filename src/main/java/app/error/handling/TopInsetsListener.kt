package app.error.handling

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps a view clear of the status bar (or of the inset types in [insetTypes], when given): the
 * top inset is added to the view's starting top offset each time the window insets change. An
 * outer card ([isOuterCard]) takes it as content padding, on top of [cardPadding]; other views take
 * it as top padding (on top of [initialPadding]) when [usePadding], else as top margin (on top of
 * [initialMargin]).
 */
class TopInsetsListener(
    private val isOuterCard: Boolean,
    private val cardPadding: Int,
    private val initialPadding: Int,
    private val usePadding: Boolean,
    private val initialMargin: Int,
    private val insetTypes: Int?,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(insetTypes ?: WindowInsetsCompat.Type.systemBars()).top
        when {
            isOuterCard && view is CardView -> view.setContentPadding(
                view.contentPaddingLeft, cardPadding + top, view.contentPaddingRight, view.contentPaddingBottom
            )
            usePadding -> view.setPadding(view.paddingLeft, initialPadding + top, view.paddingRight, view.paddingBottom)
            else -> (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.topMargin = initialMargin + top
                view.layoutParams = it
            }
        }
        return insets
    }
}
