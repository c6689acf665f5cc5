package layout

import android.view.ViewGroup
import android.widget.LinearLayout

/** Layout params of a row item [width] wide and wrapping its content; set [weight] to share a row. */
class WeightedLayoutParams(width: Int) : LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
