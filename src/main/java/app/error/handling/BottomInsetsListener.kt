package app.error.handling

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps a view clear of what covers the bottom of the window: the bottom inset of [insetTypes]
 * (a WindowInsetsCompat.Type mask, e.g. navigation bars and keyboard) is added to the view's
 * starting bottom offset each time the window insets change. An outer card ([isOuterCard]) takes
 * it as content padding, on top of [cardPadding]; other views take it as bottom padding (on top of
 * [initialPadding]), or as bottom margin (on top of [initialMargin]) when [excludePadding].
 * [onInset], when given, is told the inset applied.
 */
class BottomInsetsListener(
    private val insetTypes: Int,
    private val isOuterCard: Boolean,
    private val cardPadding: Int,
    private val onInset: ((Int) -> Unit)?,
    private val initialPadding: Int,
    private val excludePadding: Boolean,
    private val initialMargin: Int,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottom = insets.getInsets(insetTypes).bottom
        when {
            isOuterCard && view is CardView -> view.setContentPadding(
                view.contentPaddingLeft, view.contentPaddingTop, view.contentPaddingRight, cardPadding + bottom
            )
            !excludePadding -> view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, initialPadding + bottom)
            else -> (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin = initialMargin + bottom
                view.layoutParams = it
            }
        }
        onInset?.invoke(bottom)
        return insets
    }
}
