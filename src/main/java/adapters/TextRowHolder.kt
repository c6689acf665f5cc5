package adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row of the order and bill screens: a [title] over a [detail] line, and a [value] (a price)
 * at its end.
 */
class TextRowHolder(val row: LinearLayout, val title: TextView, val detail: TextView, val value: TextView) :
    RecyclerView.ViewHolder(row) {

    companion object {
        /** A new row for [parent]'s list. */
        fun create(parent: ViewGroup): TextRowHolder {
            val context = parent.context
            val padding = (context.resources.displayMetrics.density * 8).toInt()
            val title = TextView(context)
            val detail = TextView(context)
            val value = TextView(context).apply { gravity = Gravity.END }
            val texts = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(title)
                addView(detail)
            }
            val row = LinearLayout(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(padding, padding, padding, padding)
                addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(value)
            }
            return TextRowHolder(row, title, detail, value)
        }
    }
}
