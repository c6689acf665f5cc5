/*
 * Applies the bottom edge of one inset type to a view on each insets dispatch. Every call starts
 * from a fixed base, not from the view's current value, so repeated dispatches do not accumulate:
 * a base of 16 with an inset of 48 gives 64 every time. baseMarginsApplied selects the padding
 * path, and basePaddingsApplied decides whether the type is consumed.
 */
package app.error.handling

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Adds the bottom window inset to a base bottom padding (or card content padding) or to a base bottom margin,
 * optionally consumes that inset type, and passes the new value to a callback so that it could be saved.
 */
class WindowInsetsListener(
        val windowInsetType: Int,
        val baseMarginsApplied: Boolean,
        val baseMarginTop: Int,
        val baseBottomPaddingAction: ((Int) -> Unit)?,
        val basePaddingValue: Int,
        val basePaddingsApplied: Boolean,
        val baseMargins: Int
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        var newWindowInsets = insets
        val windowInsets:Insets = insets.getInsets(windowInsetType)
        val paddingsApplied = this.baseMarginsApplied
        val paddingValue = this.baseBottomPaddingAction
        val paddingAction = windowInsets.bottom

        if (paddingsApplied) {
            if (v is CardView) {
                val leftPadding = v.getContentPaddingLeft()
                val topPadding = v.getContentPaddingTop()
                val rightPadding = v.getContentPaddingRight()
                // CardViews take baseMarginTop as their base and change content padding, not view
                // padding.
                val bottomPadding = this.baseMarginTop + paddingAction
                v.setContentPadding(leftPadding, topPadding, rightPadding, bottomPadding)

                if (paddingValue != null) {
                    // The callback gets the value read back from the card after the change, which
                    // is the base plus the inset.
                    paddingValue.invoke(v.getContentPaddingBottom())
                }
            } else {
                val bottomPadding = this.basePaddingValue + paddingAction
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomPadding)
                if (paddingValue != null) {
                    paddingValue.invoke(v.getPaddingBottom())
                }
            }
        } else {
            // Requires MarginLayoutParams; any other layout params make this cast throw
            // ClassCastException.
            val mlp = v.getLayoutParams() as ViewGroup.MarginLayoutParams
            val bottomMargin = this.baseMargins + paddingAction
            mlp.bottomMargin = bottomMargin
            paddingValue?.invoke(bottomMargin)
            // Setting the params again makes the view request layout, so the new margin takes
            // effect.
            v.setLayoutParams(mlp)
        }

        if (this.basePaddingsApplied) {
            // Later listeners and children then see this type as zero and do not apply it a second
            // time.
            newWindowInsets = WindowInsetsCompat.Builder(insets).setInsets(windowInsetType, Insets.NONE).build()
        }
        return newWindowInsets
    }
}
