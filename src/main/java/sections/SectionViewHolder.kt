package sections

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row of a section list; a tap on the row reports the item at the holder's current adapter
 * position to the section adapter.
 */
abstract class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
