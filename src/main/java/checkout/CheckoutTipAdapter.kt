/*
 * Lays out the tip choices as a row of segments sharing one weight. The segment matching
 * selectedTip is filled with the primary colour and has background-coloured text. The others are
 * outlined in the primary colour and have primary-coloured text. The first and last segments get
 * rounded outer corners, and neighbouring backgrounds overlap by half a stroke so their borders
 * join. Tapping a segment only reports the tip to the shared checkout callback. The adapter never
 * sets selectedTip, so the caller must set it and rebind for the highlight to move.
 */
package checkout

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import recycler.BaseAdapter
import app.basket.suggestions.CheckoutUiBinder
import app.theme.ThemeTinter
import layout.WeightedLayoutParams

class CheckoutTipAdapter(
    val palette: ThemeTinter,
    val sharedCheckoutUiListener: CheckoutUiBinder
): BaseAdapter<CheckoutTip, RecyclerView.ViewHolder>() {

    /**
     * Matched to a row by scheme and value, not by identity or stringValue, so an equal copy of a
     * tip still highlights its row. A null value highlights nothing.
     */
    var selectedTip: CheckoutTip? = null

    /** Reports a tapped tip to the checkout, as a tap on one of the rows does. */
    val onTipSelected: (CheckoutTip) -> Unit = { tip -> sharedCheckoutUiListener.invoke(tip) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return CheckoutTipViewHolder(parent).apply {
            // Every segment gets the same weight of 1, so none is favoured over another.
            itemView.layoutParams = WeightedLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT).apply {
                weight = 1f
            }
        }
    }

    /**
     * Both variants share a 1.5dp stroke in the primary colour; only the fill differs. For
     * example, at a display density of 2.0 the stroke is 3px.
     */
    fun createBackground(resources: Resources, selected: Boolean): GradientDrawable {

        val strokeWidthPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 1.5f, resources.displayMetrics
        ).toInt()

        val gradient = if (selected) {
            GradientDrawable().apply {
                setStroke(strokeWidthPx, palette.palette.primaryColor)
                shape = GradientDrawable.RECTANGLE
                setColor(palette.palette.primaryColor)
            }
        } else {
            GradientDrawable().apply {
                setStroke(strokeWidthPx, palette.palette.primaryColor)
                shape = GradientDrawable.RECTANGLE
                setColor(palette.palette.backgroundColor)
            }
        }

        return gradient
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val vh = holder as CheckoutTipViewHolder
        val tip = getItem(position)

        // With a single tip, position 0 is both first and last. The first branch wins, so that tip
        // gets rounded corners only on its left.
        val isFirst = position == 0
        val isLast = itemCount - 1 == position
        val selected = selectedTip?.let {
            // The values are compared as exact Doubles.
            it.scheme == tip.scheme && it.value == tip.value
        } ?: false

        vh.textView.text = tip.stringValue

        // The listener is set on the text view, not the root, so only taps that reach the text
        // report the tip.
        vh.textView.setOnClickListener {
            sharedCheckoutUiListener.invoke(tip)
        }

        // The tag records the current background variant so it is only rebuilt when it changes.
        when {
            isFirst -> {

                val tag = "LEFT_$selected"
                // The tag records the position kind and selection, for example "LEFT_true". A
                // recycled holder that already has that variant skips rebuilding its drawable.
                if (vh.root.tag != tag) {

                    vh.root.setTag(tag)

                    val resources = vh.itemView.resources
                    val strokeWidthPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 1.5f, resources.displayMetrics
                    ).toInt()

                    val gradient = createBackground(resources, selected)

                    // GradientDrawable reads these radii as x,y pairs for top-left, top-right,
                    // bottom-right and bottom-left. Here only the two left corners are rounded.
                    gradient.cornerRadii = floatArrayOf(
                        palette.cornerRadius, palette.cornerRadius,
                        0f, 0f,
                        0f, 0f,
                        palette.cornerRadius, palette.cornerRadius
                    )

                    val layerDrawable = LayerDrawable(arrayOf(gradient))
                    // A negative right inset extends the drawable past the segment's right edge
                    // into the next one. For example, a 3px stroke gives -3/2 = -1 in integer
                    // division, so the borders overlap by 1px.
                    layerDrawable.setLayerInset(
                        0,
                        0,
                        0,
                        -strokeWidthPx / 2,
                        0
                    )

                    vh.root.background = layerDrawable
                }
            }
            isLast -> {

                val tag = "RIGHT_$selected"
                if (vh.root.tag != tag) {

                    vh.root.setTag(tag)

                    val resources = vh.itemView.resources
                    val strokeWidthPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 1.5f, resources.displayMetrics
                    ).toInt()

                    val gradient = createBackground(resources, selected)

                    // Only the top-right and bottom-right corners are rounded, mirroring the first
                    // segment.
                    gradient.cornerRadii = floatArrayOf(
                        0f, 0f,
                        palette.cornerRadius, palette.cornerRadius,
                        palette.cornerRadius, palette.cornerRadius,
                        0f, 0f
                    )

                    val layerDrawable = LayerDrawable(arrayOf(gradient))
                    // Here the overlap is on the left, toward the previous segment, by the same
                    // half-stroke amount.
                    layerDrawable.setLayerInset(
                        0,
                        -strokeWidthPx / 2,
                        0,
                        0,
                        0
                    )

                    vh.root.background = layerDrawable
                }
            }
            else -> {

                val tag = "CENTER_$selected"
                if (vh.root.tag != tag) {

                    vh.root.setTag(tag)

                    val resources = vh.itemView.resources
                    val strokeWidthPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 1.5f, resources.displayMetrics
                    ).toInt()

                    val gradient = createBackground(resources, selected)

                    val layerDrawable = LayerDrawable(arrayOf(gradient))

                    // Middle segments overlap both neighbours by half a stroke and keep square
                    // corners.
                    layerDrawable.setLayerInset(
                        0,
                        -strokeWidthPx / 2,
                        0,
                        -strokeWidthPx / 2,
                        0
                    )

                    vh.root.background = layerDrawable
                }
            }
        }

        if (selected) {

            // The text colour is only set when it differs, so rebinding an unchanged segment makes
            // no redundant call.
            if (vh.textView.currentTextColor != palette.palette.backgroundColor) {
                vh.textView.setTextColor(palette.palette.backgroundColor)
            }

        } else {

            if (vh.textView.currentTextColor != palette.palette.primaryColor) {
                vh.textView.setTextColor(palette.palette.primaryColor)
            }
        }
    }
}
