package nutrition

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.session.ProductOption
import app.theme.ThemeTinter

/**
 * One nutrition fact of a product: its name on the left, its value on the right, and a thin
 * divider under the row that the group hides on its last visible row.
 */
class NutritionRowView(context: Context) : LinearLayout(context) {

    private val nameView = TextView(context)
    private val valueView = TextView(context).apply { gravity = Gravity.END }
    private val divider = View(context)

    /** The fact shown; null shows an empty row. */
    var option: ProductOption? = null
        set(value) {
            field = value
            nameView.text = value?.name
            valueView.text = value?.value
        }

    var uiDecorator: ThemeTinter? = null
        set(value) {
            field = value
            value?.run {
                applyTextViewTint(nameView)
                applySecondaryTextTint(valueView)
                applyViewBackground(divider)
            }
        }

    init {
        orientation = VERTICAL
        val padding = dp(8f)
        val line = LinearLayout(context).apply {
            orientation = HORIZONTAL
            setPadding(0, padding, 0, padding)
            addView(nameView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(valueView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        addView(line, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, dp(1f)))
    }

    fun setDividerVisibility(visible: Boolean) {
        divider.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
