/*
 * Lists countries for a picker, diffing list updates with the shared item callback and reporting
 * the tapped row's item to the PickerCallback.
 */
package countries

import android.view.ViewGroup

import recycler.BaseAdapter
import countrymodels.CountryItem
import app.picker.PickerCallback
import app.feed.ItemDiffCallback
import images.loadImage

import java.util.Locale

class CountryListAdapter(private val listener: PickerCallback) : BaseAdapter<CountryItem, CountryViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = ItemDiffCallback(10) as androidx.recyclerview.widget.DiffUtil.ItemCallback<CountryItem>
    }
    /** Shows [items], the countries the picker's search left; other values in the list are skipped. */
    fun setItems(items: List<*>) {
        submitList(items.filterIsInstance<CountryItem>())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val viewHolder = CountryViewHolder(parent, CountryItemBindingInflater)
        // The position is read when the click happens, so the listener gets the item that row
        // shows at that moment, not the one it was created for.
        viewHolder.itemView.setOnClickListener { listener.onItemSelected(getItem(viewHolder.adapterPosition)) }
        return viewHolder
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.run {
            // The flag URL uses the ISO code lowercased with Locale.ROOT, so "DE" becomes
            // ".../120x90/de.png". The dial code is shown with a leading plus.
            flagImage.loadImage("https://flagcdn.com/120x90/" + item!!.isoCode.lowercase(Locale.ROOT) + ".png")
            countryName.text = item.name
            dialCode.text = "+" + item.dialCode
        }
    }
}
