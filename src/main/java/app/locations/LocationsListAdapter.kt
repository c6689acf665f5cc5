/*
 * Binds LocationItem rows to LocationViewHolder views in the dialog's list. onCreateViewHolder
 * applies the theme once to each new holder. onBindViewHolder fills the title, address, distance
 * and favourite mark for each position, and hides the address and the distance container when they
 * are absent. Items arrive through submit, which passes them to submitList, and DIFF_CALLBACK
 * decides what changed.
 */
package app.locations

import recycler.BaseAdapter
import android.content.res.ColorStateList
import android.icu.util.LocaleData
import android.icu.util.ULocale
import android.os.Build
import android.view.ViewGroup
import app.checkout.flow.DispatchFunction
import app.checkout.flow.ViewClickHandler
import com.elnono.tenants.tenantname.R
import app.analytics.TenantConfig
import app.feed.ItemDiffCallback
import androidx.recyclerview.widget.DiffUtil
import app.util.AppUtils.Companion.formatDistance
import app.util.AppUtils.Companion.formatMiles
import app.util.AppUtils.Companion.formatKilometers
import app.locations.LocationItem
import app.theme.ThemeTinter
import app.util2.setVisible

class LocationsListAdapter(
    val themeManager: ThemeTinter,
    val configDataManager: TenantConfig,
    val distanceFormatter: DispatchFunction
) : BaseAdapter<LocationItem, LocationViewHolder>(DIFF_CALLBACK) {
    companion object {
        val DIFF_CALLBACK = ItemDiffCallback(4) as DiffUtil.ItemCallback<LocationItem>
    }

    /** Receives the location of a tapped row; rows do nothing while it is null. */
    var onLocationClick: ((com.dorvono.peppersdk.model.locations.Location) -> Unit)? = null

    /** Shows [items], the dialog's locations with their favourite marks. */
    fun submit(items: List<LocationItem>) = submitList(items)

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        val item = getItem(position) as LocationItem
        val context = holder.itemView.context

        val location = item.location
        // The item's own distance wins over the location's; when both are null the distance
        // container is hidden.
        val dis = item.distance ?: location.distance

        if (dis != null) {
            holder.container.setVisible(true)
            // dis is scaled by 1000 and compared with 80, so any dis below 0.08 shows the
            // btn_text_me string instead of a number. For example, 0.05 gives 50 and the string,
            // while 0.5 gives 500 and goes to a formatter.
            val metres = dis * 1000
            val distanceView = holder.distanceView
            if (metres < 80) {
                distanceView.text = context.resources.getString(R.string.btn_text_me)
            } else {
                val text = if (Build.VERSION.SDK_INT >= 28) {
                    val measurementSystem = LocaleData.getMeasurementSystem(ULocale.getDefault())
                    if (measurementSystem != LocaleData.MeasurementSystem.UK
                        && measurementSystem != LocaleData.MeasurementSystem.US
                    ) {
                        if (measurementSystem == LocaleData.MeasurementSystem.SI) formatKilometers(dis)
                        else formatDistance(configDataManager, dis)
                    } else {
                        formatMiles(dis)
                    }
                } else {
                    formatDistance(configDataManager, dis)
                }
                distanceView.text = text
            }
        } else {
            holder.container.setVisible(false)
        }

        val address = location.fullAddress
        // A null or blank address clears and hides the subtitle, so a recycled row does not keep
        // the previous row's address.
        if (address != null && !address.isBlank()) {
            holder.subtitleView.text = location.fullAddress
            holder.subtitleView.setVisible(true)
        } else {
            holder.subtitleView.text = null
            holder.subtitleView.setVisible(false)
        }
        holder.titleView.text = location.title
        // arrowView shows only for items marked favourite.
        holder.arrowView.setVisible(item.isFavourite)

        // Each bind replaces the listener with one built from this adapter and the bound location,
        // so a recycled row never keeps an old location.
        holder.itemView.setOnClickListener(ViewClickHandler(15, this, location))
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): LocationViewHolder {
        val holder = LocationViewHolder(viewGroup)
        themeManager.styleBody(holder.titleView)
        themeManager.styleBody(holder.subtitleView)
        themeManager.styleBody(holder.distanceView)
        // Both tints come from the palette's primary colour and do not depend on the item, so they
        // are set once per holder here rather than on every bind.
        holder.iconView.imageTintList = ColorStateList.valueOf(themeManager.getPalette().primaryColor)
        holder.arrowView.imageTintList = ColorStateList.valueOf(themeManager.getPalette().primaryColor)
        return holder
    }
}
