/*
 * Row holder for the locations list that inflates through LocationItemBindingInflater and exposes
 * the binding's views under the role names the adapter uses.
 */
package app.locations

import recycler.BaseViewHolder
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import binding.LocationItemBinding
import com.elnono.base.ui.custom_views.PepperTextView

class LocationViewHolder(parent: ViewGroup) :
    BaseViewHolder<LocationItemBinding>(parent, LocationItemBindingInflater){
    val titleView: PepperTextView = binding.view
    val subtitleView: PepperTextView = binding.address
    val distanceView: PepperTextView = binding.seekBar
    val iconView: ImageView = binding.icon
    val container: LinearLayout = binding.container
    val arrowView: ImageView = binding.webView
}
