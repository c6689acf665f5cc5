/*
 * Builds the rows of the suggestion popup from the shared list, with ArrayAdapter putting each
 * item's text into the title view. The fragment's decorator styles each row's title and add
 * button. Each of the two views gets a SelectionClickListener carrying the row position, with mode
 * 0 for the title and 1 for the button.
 */
package app.basket.suggestions

import android.content.Context

import com.elnono.tenants.tenantname.R
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Адаптер выпадающего списка подсказок.
 */
class SuggestionAdapter(
  val list: ArrayList<Any?>,
  val fragment: BasketFragment<*, *, *>,
  context: Context,
) : ArrayAdapter<Any?>(
  context,
  R.layout.list_item_suggestion_entry,
  R.id.title,
  list,
) {

  /** The suggestions shown, read by the row click listeners. */
  @JvmField
  val items: ArrayList<Any?> = list

  /** The basket screen whose search the suggestions fill. */
  @JvmField
  val host: BasketFragment<*, *, *> = fragment

  override fun getView(
    position: Int,
    convertView: View?,
    parent: ViewGroup,
  ): View {
    // The cast requires the root of the row layout to be a LinearLayout, and super.getView reuses
    // convertView when one is given.
    val layout = super.getView(position, convertView, parent) as LinearLayout
    val title = layout.findViewById<TextView>(R.id.title)
    fragment.uiDecorator.styleText(title)

    val addButton = layout.findViewById<ImageButton>(R.id.addToBasket)
    fragment.uiDecorator.styleIcon(addButton)

    title.setOnClickListener(SelectionClickListener(this, position, 0))
    addButton.setOnClickListener(SelectionClickListener(this, position, 1))
    return layout
  }
}
