/*
 * Serves both checkbox and radio option rows through one holder type. Each getter casts the
 * binding anew according to viewType, so the holder only works when built with the inflater that
 * matches that type, as the adapter pairs them. The counter and the plus and minus buttons are
 * always null here.
 */
package app.modifier.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import binding.RvItemMultiSelectOptionBinding
import binding.RvItemSingleSelectOptionBinding
import com.google.android.material.imageview.ShapeableImageView
import com.elnono.base.ui.custom_views.PepperTextView
import com.robinhood.ticker.TickerView

// viewType 0 binds the multi-select (checkbox) layout, anything else the single-select (radio) layout
class OptionViewHolder(
    parent: ViewGroup,
    inflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding,
    val viewType: Int,
) : BaseOptionViewHolder(parent, inflater) {
    val title: TextView
        get() {
            // viewType 0 reads the multi-select binding and any other value reads the
            // single-select one, so a mismatched inflater fails with a ClassCastException on first
            // access.
            return if (viewType == 0) {
                (binding as RvItemMultiSelectOptionBinding).title
            } else {
                (binding as RvItemSingleSelectOptionBinding).title
            }
        }

    val detail: PepperTextView
        get() {
            return if (viewType == 0) {
                (binding as RvItemMultiSelectOptionBinding).detail
            } else {
                (binding as RvItemSingleSelectOptionBinding).detail
            }
        }

    override fun getImage(): ShapeableImageView
        {
            return if (viewType == 0) {
                (binding as RvItemMultiSelectOptionBinding).image
            } else {
                (binding as RvItemSingleSelectOptionBinding).image
            }
        }

    /**
     * Declared nullable to match the quantity holder, though both layouts used here supply a
     * button.
     */
    val checkBox: CompoundButton?
        get() {
            return if (viewType == 0) {
                (binding as RvItemMultiSelectOptionBinding).checkBox
            } else {
                (binding as RvItemSingleSelectOptionBinding).checkBox
            }
        }

    val counter: TickerView?
        get() {
            return null
        }

    val plusButton: ImageView?
        get() {
            return null
        }

    val minusButton: ImageView?
        get() {
            return null
        }

    /**
     * The base class accessors forward to the properties above.
     */
    override fun getTextView(): TextView = title

    override fun getLabel(): PepperTextView = detail

    override fun getButton(): CompoundButton? = checkBox

    override fun getTicker(): TickerView? = counter

    override fun getPrimaryIcon(): ImageView? = plusButton

    override fun getSecondaryIcon(): ImageView? = minusButton
}
