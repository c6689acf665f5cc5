/*
 * Holds a quantity-stepper row and reads title, detail, image, counter and both buttons from a
 * RvItemQuantitySelectOptionBinding, so it must be built with QuantitySelectBindingInflater.
 */
package app.modifier.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import binding.RvItemQuantitySelectOptionBinding
import com.google.android.material.imageview.ShapeableImageView
import com.elnono.base.ui.custom_views.PepperTextView
import com.robinhood.ticker.TickerView

/**
 * The adapter picks bindQuantityControls for rows of this class, so it is the only holder with a
 * counter and plus and minus buttons.
 */
class QuantityViewHolder(parent: ViewGroup, inflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding) : BaseOptionViewHolder(parent, inflater) {

    val title: TextView
        get() {
            return (binding as RvItemQuantitySelectOptionBinding).title
        }

    val detail: PepperTextView
        get() {
            return (binding as RvItemQuantitySelectOptionBinding).detail
        }

    override fun getImage(): ShapeableImageView
        {
            return (binding as RvItemQuantitySelectOptionBinding).image
        }

    /**
     * Always null, because this layout has no checkbox.
     */
    val checkBox: CompoundButton?
        get() {
            return null
        }

    /**
     * Non-null here, unlike in OptionViewHolder, so the adapter's counter colour and stepper
     * binding apply to this holder.
     */
    val counter: TickerView
        get() {
            return (binding as RvItemQuantitySelectOptionBinding).counterTv
        }

    val plusButton: ImageView
        get() {
            return (binding as RvItemQuantitySelectOptionBinding).plusButton
        }

    val minusButton: ImageView
        get() {
            return (binding as RvItemQuantitySelectOptionBinding).minusButton
        }

    /**
     * The base accessors forward to the properties above.
     */
    override fun getTextView(): TextView = title

    override fun getLabel(): PepperTextView = detail

    override fun getButton(): CompoundButton? = checkBox

    override fun getTicker(): TickerView? = counter

    override fun getPrimaryIcon(): ImageView? = plusButton

    override fun getSecondaryIcon(): ImageView? = minusButton
}
