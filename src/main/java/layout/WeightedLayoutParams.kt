package layout

import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayoutManager

/** Layout params of a flexbox row item [width] wide and wrapping its content; set [weight] to share a row. */
class WeightedLayoutParams(width: Int) : FlexboxLayoutManager.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT) {

    /** The item's share of the row's free space. */
    var weight: Float
        get() = flexGrow
        set(value) {
            flexGrow = value
        }
}
