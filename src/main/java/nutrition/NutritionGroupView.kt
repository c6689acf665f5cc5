package nutrition

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.session.ModifierGroup
import app.theme.ThemeTinter

/**
 * A titled group of a product's nutrition facts, one [NutritionRowView] per fact in the group's
 * order.
 */
class NutritionGroupView(context: Context) : LinearLayout(context) {

    private val titleView = TextView(context)
    private val rowViews = mutableListOf<NutritionRowView>()

    /** The rows of the group shown now. */
    val rows: List<NutritionRowView>
        get() = rowViews

    var uiDecorator: ThemeTinter? = null
        set(value) {
            field = value
            value?.applyPrimaryTextTint(titleView)
            rowViews.forEach { it.uiDecorator = value }
        }

    init {
        orientation = VERTICAL
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows [group]: its name as the title and a row for each of its items, replacing any rows shown. */
    fun setUpWithNutritionInformation(group: ModifierGroup) {
        titleView.text = group.name
        rowViews.forEach { removeView(it) }
        rowViews.clear()
        group.items.forEach { item ->
            val row = NutritionRowView(context).apply {
                option = item
                uiDecorator = this@NutritionGroupView.uiDecorator
            }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            rowViews.add(row)
        }
    }
}
