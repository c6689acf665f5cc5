/*
 * Binds account section rows: each row shows its section's title, and enabled rows take the
 * primary tint and pass taps to the click handler.
 */
package app.account

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.session.AccountSection
import app.theme.ThemeTinter
import recycler.BaseAdapter

class AccountSectionAdapter(
    private val sectionStyler: ThemeTinter,
    private val clickHandler: (AccountSection) -> Unit,
) : BaseAdapter<AccountSection, RecyclerView.ViewHolder>() {

    /**
     * Item ids come from the hash of the section's component, so sections whose component hashes
     * match get the same id.
     */
    override fun getItemId(position: Int): Long = (getItem(position) as AccountSection).component.hashCode().toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AccountSectionViewHolder
        val item = getItem(position) as AccountSection
        val sectionTitle = item.token

        viewHolder.titleView.run {
            text = sectionTitle
            // Both branches set the tint and the listener because holders are recycled. Without
            // that, a disabled row that reuses an enabled row's holder would keep its click
            // listener and tint.
            if (item.enabled) {
                sectionStyler.applyPrimaryTextTint(viewHolder.titleView)
                viewHolder.itemView.setOnClickListener { clickHandler(item) }
            } else {
                sectionStyler.applyTextViewTint(viewHolder.titleView)
                viewHolder.itemView.setOnClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = AccountSectionViewHolder(parent)

        // This is only the starting tint; onBindViewHolder sets the final tint for each item.
        sectionStyler.applyTextViewTint(viewHolder.titleView)

        return viewHolder
    }

    /** Runs the click handler for [section], as a tap on its row does. */
    fun onSectionClick(section: AccountSection) = clickHandler(section)
}
