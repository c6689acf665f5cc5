/*
 * A square, pill-shaped checkable badge that shows a checkmark when checked and its count
 * otherwise. applyColors gives it a rounded MaterialShapeDrawable background plus state-based
 * fill, stroke and text colors. onMeasure sizes it from the font height alone, and setChecked
 * keeps the text in step with the checked state.
 */
package app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import app.util2.AppUtils

class CheckableBadgeView(context: Context, attrs: AttributeSet?) : AppCompatCheckedTextView(context, attrs) {
    /**
     * Shown only while unchecked. Changing it has no visible effect until updateText or setChecked
     * runs.
     */
    var count = 0

    /**
     * Picks the label from the current checked state, so call it after changing count.
     */
    fun updateText() {
        setText(if (isChecked) "✓" else count.toString())
    }

    fun applyColors(color: Int, selColor: Int) {
        val bg = getBackground()
        // Reuses a MaterialShapeDrawable background and builds a new one only otherwise, so repeated
        // calls restyle one drawable.
        val m = if (bg is com.google.android.material.shape.MaterialShapeDrawable) bg else null
        val mutable = m ?: run {
            // A relative corner size of half the height on every corner makes the ends fully
            // round, and the badge is a circle when it is square.
            val cornerSize = com.google.android.material.shape.RelativeCornerSize(.5f)
            val model = com.google.android.material.shape.ShapeAppearanceModel.Builder()
            model.setTopLeftCorner(com.google.android.material.shape.RoundedCornerTreatment())
            model.setTopRightCorner(com.google.android.material.shape.RoundedCornerTreatment())
            model.setBottomRightCorner(com.google.android.material.shape.RoundedCornerTreatment())
            model.setBottomLeftCorner(com.google.android.material.shape.RoundedCornerTreatment())
            model.setTopLeftCornerSize(cornerSize)
            model.setTopRightCornerSize(cornerSize)
            model.setBottomRightCornerSize(cornerSize)
            model.setBottomLeftCornerSize(cornerSize)
            model.setTopEdge(com.google.android.material.shape.EdgeTreatment())
            model.setRightEdge(com.google.android.material.shape.EdgeTreatment())
            model.setBottomEdge(com.google.android.material.shape.EdgeTreatment())
            model.setLeftEdge(com.google.android.material.shape.EdgeTreatment())
            val created = com.google.android.material.shape.MaterialShapeDrawable(model.build())
            val res = getContext().getResources()
            // The 2dp stroke is set only when the drawable is built here. A reused background
            // keeps whatever stroke width it already has.
            val stroke = AppUtils.dpToPx(2f, res)
            created.strokeWidth = stroke
            created.invalidateSelf()
            created
        }
        // The fill is color only when the badge is both enabled and checked. The empty state set
        // is the fallback, so unchecked or disabled badges get selColor.
        val fill = AppUtils.buildColorStateList(
            Pair(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked), color),
            Pair(intArrayOf(), selColor)
        )
        mutable.setFillColor(fill)
        // The stroke is color whenever the badge is enabled, checked or not. When disabled it
        // drops to color at 30% alpha.
        val stroke1 = AppUtils.buildColorStateList(
            Pair(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked), color),
            Pair(intArrayOf(android.R.attr.state_enabled), color),
            Pair(intArrayOf(), AppUtils.colorWithAlpha(0.3f, color))
        )
        mutable.setStrokeColor(stroke1)
        setBackground(mutable)
        // The text is selColor on the checked fill and color when enabled but unchecked, so it
        // contrasts with each fill. It fades to 30% alpha when disabled.
        val textColor = AppUtils.buildColorStateList(
            Pair(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked), selColor),
            Pair(intArrayOf(android.R.attr.state_enabled), color),
            Pair(intArrayOf(), AppUtils.colorWithAlpha(0.3f, color))
        )
        setTextColor(textColor)
    }

    /**
     * The parent's measure specs are ignored. Both sides are forced EXACTLY to the font's
     * top-to-bottom height plus the padding on that axis, so equal padding gives a square whatever
     * the text is.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val fm = getPaint().getFontMetrics()
        val fontDimen = fm.bottom - fm.top
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(
                (fontDimen + getPaddingStart() + getPaddingEnd()).toInt(),
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                (fontDimen + getPaddingTop() + getPaddingBottom()).toInt(),
                View.MeasureSpec.EXACTLY
            )
        )
    }

    /**
     * Routes every checked change through updateText so the label flips between the checkmark and
     * the count.
     */
    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        updateText()
    }
}
