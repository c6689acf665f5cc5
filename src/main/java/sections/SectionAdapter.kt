package sections

import recycler.BaseAdapter

/**
 * Base of the adapters that list the items of a section. A tap on a row hands the item at the
 * row's current position to [onItemClick]; rows are not clickable while it is null.
 */
abstract class SectionAdapter : BaseAdapter<Any, SectionViewHolder>() {

    var onItemClick: ((Any) -> Unit)? = null

    public override fun getItem(position: Int): Any = super.getItem(position)
}
